/*
 * Adapts a CSwiperController from the cswiper3 package to the SwiperAdapter contract and reports
 * its type as Q203. The constructor registers this object as the controller's CSwiperListener, so
 * controller events come back through the callback methods here. Each callback forwards the event
 * to the SwiperAdapterListener that setListener last stored. The query and control methods check
 * the controller for null and fall back to false, an empty string, null or doing nothing.
 * Controller states and decode results are converted to the SwiperDefine enums by constant name
 * through valueOf(toString()).
 */
package com.fenvetix.core2.swiper.Adapter;

import android.content.Context;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerDecodeResult;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;
import com.fenvetix.core2.swiper.ESwiperType;
import com.fenvetix.cswiper3.CSwiperController;
import com.newland.lakala.mtype.module.common.security.GetDeviceInfo;

public class SwiperAdapterQ203 extends SwiperAdapter implements CSwiperController.CSwiperListener {
    private CSwiperController controller;
    /**
     * Target for forwarded events; it stays null until setListener runs, and every callback checks
     * it, so events that arrive earlier are dropped.
     */
    private SwiperAdapterListener listener;

    public SwiperAdapterQ203(Context context) {
        // Passing this registers the adapter as the controller's listener, which is how plug,
        // swipe, decode and error events reach the callbacks below.
        this.controller = new CSwiperController(context, this);
    }

    @Override
    public ESwiperType getSwiperType() {
        return ESwiperType.Q203;
    }

    @Override
    public void setListener(SwiperAdapterListener controllerListener) {
        this.listener = controllerListener;
    }

    @Override
    public boolean isDevicePresent() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return false;
        }
        return cSwiperController.isDevicePresent();
    }

    @Override
    public GetDeviceInfo getRealDevice() {
        // This adapter has no GetDeviceInfo to expose, so callers always get null here.
        return null;
    }

    @Override
    public String getKSN() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            // An empty string rather than null is returned when there is no controller.
            return "";
        }
        return cSwiperController.getCSwiperKsn();
    }

    @Override
    public SwiperDefine$SwiperControllerState getCSwiperState() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return null;
        }
        // The mapping is by constant name, so valueOf throws IllegalArgumentException unless
        // SwiperDefine has a constant with the same name; for example, STATE_IDLE maps only if
        // SwiperDefine also declares STATE_IDLE.
        return SwiperDefine$SwiperControllerState.valueOf(cSwiperController.getCSwiperState().toString());
    }

    @Override
    public void onDevicePlugged() {
        // The field is copied into a local so that the null check and the call use the same
        // listener even if setListener runs in between; every callback below follows this pattern.
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onDevicePlugged();
        }
    }

    @Override
    public void onDeviceUnplugged() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onDeviceUnplugged();
        }
    }

    @Override
    public void onDecodeError(CSwiperController.DecodeResult decodeResult) {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            // Decode results are converted by name in the same way as states, so an unmatched
            // constant makes valueOf throw inside this callback.
            controllerListener.onDecodeError(SwiperDefine$SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
        }
    }

    @Override
    public void onDecodeCompleted(String str, String str2, String str3, int i, int i2, int i3, String str4, String str5, String str6, String str7) {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            // All ten decode values are passed on unchanged and in the same order; this adapter
            // does not interpret them.
            controllerListener.onDecodeCompleted(str, str2, str3, i, i2, i3, str4, str5, str6, str7);
        }
    }

    @Override
    public void onError(int i, String str) {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onError(i, str);
        }
    }

    @Override
    public void onDecodingStart() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onDecodingStart();
        }
    }

    @Override
    public void onWaitingForCardSwipe() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onWaitingForCardSwipe();
        }
    }

    @Override
    public void onTimeout() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onTimeout();
        }
    }

    @Override
    public void onInterrupted() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onInterrupted();
        }
    }

    @Override
    public void onNoDeviceDetected() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onNoDeviceDetected();
        }
    }

    @Override
    public void onWaitingForDevice() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onWaitingForDevice();
        }
    }

    @Override
    public void onCardSwipeDetected() {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onCardSwipeDetected();
        }
    }

    @Override
    public void startSwiper() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return;
        }
        // Only start a new swipe when the controller is idle
        if (cSwiperController.getCSwiperState() == CSwiperController.CSwiperControllerState.STATE_IDLE) {
            // The start is issued on the static mobileMsr field, while the idle check above reads
            // the state from this controller instance.
            CSwiperController.mobileMsr.startCSwiper();
        }
    }

    @Override
    public void stopSwiper() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return;
        }
        // Stop is issued in any state, with no idle check, through the same static mobileMsr that
        // startSwiper uses.
        CSwiperController.mobileMsr.stopCSwiper();
    }

    @Override
    public void deleteSwiper() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return;
        }
        // Teardown is delegated to deleteCSwiper; the listener and controller fields are left as
        // they are.
        cSwiperController.deleteCSwiper();
    }
}
