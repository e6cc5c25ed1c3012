/*
 * Adapter that extends MobileMSR but forwards every overridden call to a separate MobileMSR
 * created by MobileMSR.newInstance with the caller's context and listener. The delegate lives in a
 * static field, so constructing any controller replaces the delegate used by all existing
 * instances. Every forwarding method except deleteCSwiper uses the field without a null check, so
 * each needs a delegate from a constructor call made after any deleteCSwiper.
 */
package com.fenvetix.cswiper3;

import android.content.Context;

import com.newland.mobjack.MobileMSR;

public final class CSwiperController extends MobileMSR {

    /**
     * Shared by all instances, so the most recent constructor call decides where every instance
     * forwards.
     */
    public static MobileMSR mobileMsr;
    
    /**
     * Callbacks handed straight to MobileMSR.newInstance; nothing in this class invokes them
     * itself.
     */
    public interface CSwiperListener {
        void onWaitingForDevice();
        void onWaitingForCardSwipe();
        void onInterrupted();
        void onCardSwipeDetected();
        void onDecodingStart();
        void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length, int track2Length, int track3Length, String randomNumber, String maskedPAN, String expiryDate, String cardHolderName);
        void onDeviceUnplugged();
        void onDevicePlugged();
        void onTimeout();
        void onError(int errorCode, String message);
        void onDecodeError(CSwiperController.DecodeResult result);
        void onNoDeviceDetected();
    }
    
    public CSwiperController(Context context, CSwiperListener callback) {
        mobileMsr = MobileMSR.newInstance(context, callback);
    }
    
    @Override
    public void deleteCSwiper() {
        if (mobileMsr != null) {
            mobileMsr.deleteCSwiper();
        }
        // Cleared after delegating, so a second deleteCSwiper call does nothing.
        mobileMsr = null;
    }
    
    @Override
    public boolean detectDeviceChange() {
        return mobileMsr.detectDeviceChange();
    }
    
    @Override
    public String getCSwiperKsn() {
        return mobileMsr.getCSwiperKsn();
    }
    
    @Override
    public CSwiperControllerState getCSwiperState() {
        return mobileMsr.getCSwiperState();
    }
    
    @Override
    public boolean isDevicePresent() {
        return mobileMsr.isDevicePresent();
    }
    
    @Override
    public void setDetectDeviceChange(boolean isEnabled) {
        mobileMsr.setDetectDeviceChange(isEnabled);
    }
    
    @Override
    public void startCSwiper() {
        mobileMsr.startCSwiper();
    }
    
    @Override
    public void stopCSwiper() {
        mobileMsr.stopCSwiper();
    }
    
    public enum CSwiperControllerState {
        STATE_IDLE(1),
        STATE_WAITING_FOR_DEVICE(2),
        STATE_RECORDING(3),
        STATE_DECODING(4);

        /**
         * The int is discarded, so constants are told apart only by name and ordinal; DecodeResult
         * does the same.
         */
        CSwiperControllerState(int value) {}
    }
    
    public enum DecodeResult {
        DECODE_SWIPE_FAIL(1),
        DECODE_CRC_ERROR(2),
        DECODE_COMM_ERROR(3),
        DECODE_UNKNOWN_ERROR(4);

        DecodeResult(int value) {}
    }
}
