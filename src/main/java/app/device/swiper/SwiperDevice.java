package app.device.swiper;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;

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
}
