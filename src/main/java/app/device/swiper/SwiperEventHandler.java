/*
 * Declares session hooks over SwiperDevice: a start, status changes and an end.
 */
package app.device.swiper;

/**
 * 刷卡设备事件处理抽象类
 *
 */
public abstract class SwiperEventHandler extends SwiperDevice {

    public abstract void onSessionStart();

    /**
     * The message is an untyped Object, so implementations must cast it themselves.
     */
    public abstract void onStatusChanged(int status, Object message);

    public abstract void onSessionEnd();


}
