// Stand-in for the Newland audio magstripe reader SDK (com.newland.mobjack.MobileMSR): no reader is attached, so it stays idle and answers a start with onNoDeviceDetected.
package com.newland.mobjack;

import android.content.Context;

import com.fenvetix.cswiper3.CSwiperController;

public class MobileMSR {
    private CSwiperController.CSwiperListener listener;

    public static MobileMSR newInstance(Context context, CSwiperController.CSwiperListener listener) {
        MobileMSR msr = new MobileMSR();
        msr.listener = listener;
        return msr;
    }

    public void deleteCSwiper() {
    }

    public boolean detectDeviceChange() {
        return false;
    }

    public String getCSwiperKsn() {
        return "";
    }

    public CSwiperController.CSwiperControllerState getCSwiperState() {
        return CSwiperController.CSwiperControllerState.STATE_IDLE;
    }

    public boolean isDevicePresent() {
        return false;
    }

    public void setDetectDeviceChange(boolean isEnabled) {
    }

    public void startCSwiper() {
        if (listener != null) listener.onNoDeviceDetected();
    }

    public void stopCSwiper() {
    }
}
