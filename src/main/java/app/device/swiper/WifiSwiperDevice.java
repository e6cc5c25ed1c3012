/*
 * Adapts a Wi-Fi CSwiperController to the SwiperDevice contract and registers itself as that
 * controller's listener. Commands go straight to the controller, while each controller callback is
 * forwarded unchanged to the SwiperListener set through setListener, and dropped while none is
 * set; decode errors are the one callback whose argument is converted.
 */
package app.device.swiper;

import android.content.Context;

import com.fenvetix.wificat.CSwiperController;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerDecodeResult;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;

public class WifiSwiperDevice extends SwiperDevice implements CSwiperController.SwiperListener {
    public CSwiperController controller;
    public SwiperListener listener;

    public WifiSwiperDevice(Context context) {
        // Unlike the Bluetooth device, construction errors are not caught here and reach the
        // caller.
        controller = new CSwiperController(context, this);
    }

    @Override
    public void cancel() {
        if (controller == null) return;
        controller.reset();
    }

    @Override
    public SwiperDefine$SwiperControllerState getState() {
        if (controller == null) return null;
        // State is mapped by enum name, so an unmatched name makes valueOf throw
        // IllegalArgumentException.
        return SwiperDefine$SwiperControllerState.valueOf(controller.state.toString());
    }

    @Override
    public String getKsn2() {
        if (controller == null) return "";
        return controller.getKsn();
    }

    @Override
    public boolean isConnected() {
        if (controller == null) return false;
        // Connected here means the controller reports the device ready.
        return controller.isDeviceReady();
    }

    @Override
    public void setListener(SwiperListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDecoding() {
        if (controller == null) return;
        // The inherited startSwipe also ends here, ignoring its amount and reader types.
        controller.startCSwiper();
    }

    @Override
    public void onCardSwipeDetected() {
        // Callbacks that arrive before setListener is called are lost, not queued.
        if (listener == null) return;
        listener.onCardSwipeDetected();
    }

    @Override
    public void onDecodeCompleted(String formatId, String ksn, String encTrack, int trackRandomNumberLen, int track1Length, int track2Length, String track3Length, String maskedPAN, String expiryDate, String cardHolderName) {
        if (listener == null) return;
        // All track data passes through unchanged, including track3Length as a String.
        listener.onDecodeCompleted(formatId, ksn, encTrack, trackRandomNumberLen, track1Length, track2Length, track3Length, maskedPAN, expiryDate, cardHolderName);
    }

    @Override
    public void onDecodeError(CSwiperController.DecodeResult decodeResult) {
        if (listener == null) return;
        // The DecodeResult is mapped by name and reported through onDecodeResult rather than
        // onError; a name missing from SwiperControllerDecodeResult makes valueOf throw
        // IllegalArgumentException.
        listener.onDecodeResult(SwiperDefine$SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
    }

    @Override
    public void onDecodingStart() {
        if (listener == null) return;
        listener.onDecodingStart();
    }

    @Override
    public void onDevicePlugged() {
        if (listener == null) return;
        listener.onDevicePlugged();
    }

    @Override
    public void onDeviceUnplugged() {
        if (listener == null) return;
        listener.onDeviceUnplugged();
    }

    @Override
    public void onError(int errorCode, String message) {
        if (listener == null) return;
        listener.onError(errorCode, message);
    }

    @Override
    public void onInterrupted() {
        if (listener == null) return;
        listener.onInterrupted();
    }

    @Override
    public void onNoDeviceDetected() {
        if (listener == null) return;
        listener.onNoDeviceDetected();
    }

    @Override
    public void onTimeout() {
        if (listener == null) return;
        listener.onTimeout();
    }

    @Override
    public void onWaitingForCardSwipe() {
        if (listener == null) return;
        listener.onWaitingForCardSwipe();
    }

    @Override
    public void onWaitingForDevice() {
        if (listener == null) return;
        listener.onWaitingForDevice();
    }
}
