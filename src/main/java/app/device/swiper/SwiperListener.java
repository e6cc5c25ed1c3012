/*
 * Base listener for a card-reader device, covering plugging, waiting for device, PIN or swipe,
 * decoding results, PIN entry, and failures such as errors, timeouts and interruptions.
 */
package app.device.swiper;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerDecodeResult;

public interface SwiperListener {

    void onDevicePlugged();

    void onDeviceUnplugged();

    void onWaitingForDevice();

    void onWaitingForPinEnter();

    void onWaitingForCardSwipe();

    void onResetScreenCompleted();

    void onError(int state, String error);

    void onDecodingStart();
    /**
     * Delivers decoded card data as separate fields, with maskedPanRange, posEntryMode and
     * expiryDate given as ints rather than strings.
     */
    void onDecodeCompleted(String formatId,
                           String pan,
                           String phoneNumber,
                           int maskedPanRange,
                           int posEntryMode,
                           int expiryDate,
                           String cardHolderName,
                           String ksn,
                           String pinBlock,
                           String encTrackData);
    /**
     * Reports a decode as a single SwiperDefine$SwiperControllerDecodeResult value rather than as
     * separate fields.
     */
    void onDecodeResult(SwiperDefine$SwiperControllerDecodeResult result);

    /**
     * Supplies the PIN block both as a String and as raw bytes, together with its ksn and the PIN
     * random number.
     */
    void onPinInputCompleted(String pinBlock, String ksn, int mode, byte[] rawPinBlock, byte[] pinRandomNumber);

    void onCardSwipeDetected();

    void onNoDeviceDetected();

    void onInterrupted();

    void onTimeout();

}
