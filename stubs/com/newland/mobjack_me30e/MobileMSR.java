// Stand-in for the Newland ME30E audio reader SDK (com.newland.mobjack_me30e.MobileMSR): no reader is attached, so it stays idle and answers a start with onNoDeviceDetected.
package com.newland.mobjack_me30e;

import android.content.Context;

import com.fenvetix.cswiper6.CSwiperController;

public class MobileMSR {
    private CSwiperController.CSwiperListener listener;

    public static MobileMSR newInstance(Context context, CSwiperController.CSwiperListener listener) {
        MobileMSR msr = new MobileMSR();
        msr.listener = listener;
        return msr;
    }

    /**
     * Always false, whatever the arguments; nothing is stored.
     */
    public boolean setStartParameter(int timeout, Object object) {
        return false;
    }

    public void setDetectDeviceChange(boolean flag) {
    }

    public String getCSwiperKsn() {
        return "";
    }

    public CSwiperController.CSwiperControllerState getCSwiperState() {
        return CSwiperController.CSwiperControllerState.STATE_IDLE;
    }

    public boolean detectDeviceChange() {
        return false;
    }

    public boolean isDevicePresent() {
        return false;
    }

    public void resetScreen() {
    }

    public void startCSwiper() {
        if (listener != null) listener.onNoDeviceDetected();
    }

    /**
     * extraString is dropped.
     */
    public void startCSwiper(String extraString) {
        startCSwiper();
    }

    public void startInputPIN() {
    }

    public void stopCSwiper() {
    }

    public void deleteCSwiper() {
    }
}
