package app.device.swiper;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;
import com.newland.mtype.ModuleType;

/**
 * Common calls for swiper readers. Each subclass adapts one controller to these calls.
 */
public abstract class SwiperDevice {
    public abstract void cancel();
    public abstract SwiperDefine$SwiperControllerState getState();
    public abstract String getKsn2();
    public abstract boolean isConnected();
    public abstract void setListener(SwiperListener listener);
    public abstract void startDecoding();

    /** Reads a card for the amount on the given readers; a plain reader just starts decoding. */
    public void startSwipe(String amount, ModuleType[] moduleTypes) {
        startDecoding();
    }
}
