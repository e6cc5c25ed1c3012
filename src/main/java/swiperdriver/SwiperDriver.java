package swiperdriver;

import com.newland.mtype.ModuleType;

import app.device.swiper.SwiperDevice;
import app.device.swiper.SwiperEventHandler;

/**
 * The reader in use and the trade parameters handed to it (keys as the reader controller defines
 * them: 1 message, 4/5 trade types, 6 force online).
 */
public class SwiperDriver {
    public SwiperDevice controller;

    public SwiperDriver(SwiperDevice controller) {
        this.controller = controller;
    }

    public void setParam(int key, Object value) {
        if (controller instanceof SwiperEventHandler) {
            ((SwiperEventHandler) controller).onStatusChanged(key, value);
        }
    }

    /** A magnetic-stripe read for the amount. */
    public void startSwipeOnly(String amount) {
        if (controller != null) {
            controller.startSwipe(amount, new ModuleType[]{ModuleType.COMMON_SWIPER});
        }
    }

    /** Stops a running read so the next one starts clean. */
    public void reset() {
        if (controller != null) {
            controller.cancel();
        }
    }
}
