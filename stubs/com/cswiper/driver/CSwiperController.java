// Stand-in for the Newland audio-jack driver (com.cswiper.driver.CSwiperController): only the listener interface and decode result the ME-series audio port hands events through.
package com.cswiper.driver;

public class CSwiperController {
    public enum DecodeResult {
    }

    public interface CSwiperListener {
        void onDeviceReady();

        void onDevicePlugged();

        void onDeviceUnplugged();

        void onWaitingForDevice();

        void onNoDeviceDetected();

        void onInterrupted();

        void onTimeout(int code);

        void onError(int code, String message);

        void onDecodeError(DecodeResult result);

        void onReceivedData(byte[] data, int code);
    }
}
