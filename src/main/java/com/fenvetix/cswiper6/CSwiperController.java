/*
 * Presents the MobileMSR API under this controller's name by creating one MobileMSR through
 * MobileMSR.newInstance and forwarding every overridden call to it. The instance sits in a static
 * field, so all controllers share whichever one was created last, and deleteCSwiper releases it
 * for all of them. The nested enums and CSwiperListener supply the state, result and callback
 * types that the API uses.
 */
package com.fenvetix.cswiper6;

import android.content.Context;

import com.newland.mobjack_me30e.MobileMSR;

public final class CSwiperController extends MobileMSR {
    /**
     * Set by each constructor and cleared by deleteCSwiper; every forwarding method needs it to be
     * non-null.
     */
    public static MobileMSR msr;
    public enum CSwiperControllerState {

        STATE_IDLE(1),

        STATE_WAITING_FOR_DEVICE(2),

        STATE_RECORDING(3),

        STATE_DECODING(4);

        private CSwiperControllerState(int state) {

        }
    }

    public enum DecodeResult {
        DECODE_SWIPE_FAIL(1), DECODE_CRC_ERROR(2), DECODE_COMM_ERROR(3), DECODE_UNKNOWN_ERROR(4);

        private DecodeResult(int result) {
        }
    }

    /**
     * Callbacks handed to MobileMSR.newInstance, covering device presence, swipe and decode
     * progress, PIN entry and errors.
     */
    public interface CSwiperListener {
        void onWaitingForDevice();

        void onTimeout();

        void onDeviceUnplugged();

        void onDevicePlugged();

        void onCardSwipeDetected();

        void onDecodingStart();

        void onDecodeError(DecodeResult decodeState);

        void onError(int errorState, String errorMessage);

        void onWaitingForCardSwipe();

        void onInterrupted();

        void onNoDeviceDetected();

        void onWaitingForPinEnter();

        void onPinInputCompleted(String pinBlockFormatID, String ksn, int pinBlockLength);

        void onResetScreenCompleted();

        void onDecodeCompleted(String track1, String track2, String track3, int track2_len, int track3_len, int pan1_len, String ksn, String pan_pinBlock, String pin_randomNum, String cardNumber);
    }

    public CSwiperController(Context context, CSwiperController.CSwiperListener listener) {

        msr = MobileMSR.newInstance(context, listener);
    }

    @Override
    public boolean setStartParameter(int timeout, Object object) {
        return msr.setStartParameter(timeout,object);
    }

    @Override
    public void setDetectDeviceChange(boolean flag) {

        msr.setDetectDeviceChange(flag);

    }

    @Override
    public String getCSwiperKsn() {

       return msr.getCSwiperKsn();
    }

    @Override
    public CSwiperControllerState getCSwiperState() {
        return msr.getCSwiperState();
    }

    @Override
    public boolean detectDeviceChange() {
        return msr.detectDeviceChange();
    }

    @Override
    public boolean isDevicePresent() {

        return msr.isDevicePresent();
    }

    @Override
    public void resetScreen() {
        msr.resetScreen();

    }

    @Override
    public void startCSwiper() {
        msr.startCSwiper();
    }

    @Override
    public void startCSwiper(String extra_string) {
        msr.startCSwiper(extra_string);
    }

    @Override
    public void startInputPIN() {
        msr.startInputPIN();
    }

    @Override
    public void stopCSwiper() {
        msr.stopCSwiper();
    }

    /**
     * The null check makes a second call skip the delegate; clearing the field afterwards stops
     * any controller from reaching the released instance.
     */
    @Override
    public void deleteCSwiper() {
        if (null != msr) {
            msr.deleteCSwiper();
        }
        msr = null;
    }
}
