/*
 * Adapts a CSwiperController from the cswiper5 package to the SwiperAdapter contract and reports
 * its type as Q206. Events are forwarded to the stored SwiperAdapterListener in the same way as
 * for Q203. Device presence comes from isHeadsetOn, the KSN from getKsn, and the state from the
 * controller's public state field, which is converted by constant name. To start a swipe, the
 * adapter drives the controller's worker thread directly. When the state is STATE_IDLE and
 * ensureReady(true) succeeds, it passes CMD_TO_CARD to the thread under that thread's monitor and
 * then sets the state to STATE_WAITING_FOR_DEVICE. Stopping uses stopCardOperation and teardown
 * uses release.
 */
package com.fenvetix.core2.swiper.Adapter;

import android.content.Context;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerDecodeResult;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;
import com.fenvetix.core2.swiper.ESwiperType;
import com.fenvetix.cswiper5.CSwiperController;
import com.fenvetix.cswiper5.IInstruct;
import com.newland.lakala.mtype.module.common.security.GetDeviceInfo;

import util.SwiperLog;

public class SwiperAdapterQ206 extends SwiperAdapter implements CSwiperController.CardSwipeListener {
    /**
     * startSwiper reads and writes this controller's public state and thread fields directly, so
     * this adapter shares that state with the controller.
     */
    private CSwiperController controller;
    /**
     * Stays null until setListener runs; every callback checks it and drops the event while it is
     * null.
     */
    private SwiperAdapterListener listener;

    @Override
    public GetDeviceInfo getRealDevice() {
        // This adapter has no GetDeviceInfo to expose, so callers always get null here.
        return null;
    }

    public SwiperAdapterQ206(Context context) {
        // Registering this adapter as the CardSwipeListener routes controller events to the
        // callbacks below.
        this.controller = new CSwiperController(context, this);
    }

    @Override
    public ESwiperType getSwiperType() {
        return ESwiperType.Q206;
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
        // Device presence is reported as whether a headset is detected.
        return cSwiperController.isHeadsetOn();
    }

    @Override
    public String getKSN() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return "";
        }
        return cSwiperController.getKsn();
    }

    @Override
    public SwiperDefine$SwiperControllerState getCSwiperState() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return null;
        }
        // The public state field is read directly and mapped by name, so valueOf throws if
        // SwiperDefine lacks a constant with the same name.
        return SwiperDefine$SwiperControllerState.valueOf(cSwiperController.state.toString());
    }

    public void onDevicePlugged() {
        // The listener is read once into a local so that the null check and the call use the same
        // reference; the remaining callbacks follow this pattern.
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
            controllerListener.onDevicePlugged();
        }
    }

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
            // A decode result whose name has no SwiperDefine counterpart makes valueOf throw
            // inside this callback.
            controllerListener.onDecodeError(SwiperDefine$SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
        }
    }

    @Override
    public void onDecodeCompleted(String str, String str2, String str3, int i, int i2, int i3, String str4, String str5, String str6, String str7) {
        SwiperAdapterListener controllerListener = this.listener;
        if (controllerListener != null) {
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
    public void deleteSwiper() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return;
        }
        // Teardown is delegated to release; the controller field is left set.
        cSwiperController.release();
    }

    @Override
    public void startSwiper() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return;
        }
        // In any other state the call does nothing, so repeated starts while a swipe is pending
        // are ignored.
        if (cSwiperController.state == CSwiperController.CSwiperControllerState.STATE_IDLE) {
            SwiperLog.log("startCSwiper()", "\u5f00\u59cb\u5237\u5361.....");
            // A command is queued only if ensureReady(true) returns true; otherwise nothing is
            // sent and the state stays STATE_IDLE.
            if (cSwiperController.ensureReady(true)) {
                // Hand the card command to the worker thread and wake it up
                CSwiperController.SwiperThread worker = cSwiperController.thread;
                IInstruct.CMD cmd = IInstruct.CMD.CMD_TO_CARD;
                // notify may only be called while holding the worker's monitor, otherwise Java
                // throws IllegalMonitorStateException; making both writes under that same lock
                // lets the woken thread see the command and the flag together.
                synchronized (worker) {
                    worker.pendingCommand = cmd;
                    worker.cardRequested = true;
                    worker.notify();
                }
                // The state moves off STATE_IDLE only after the worker has been woken, so a second
                // startSwiper call fails the idle check and is ignored.
                cSwiperController.state = CSwiperController.CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
            }
        }
    }

    @Override
    public void stopSwiper() {
        CSwiperController cSwiperController = this.controller;
        if (cSwiperController == null) {
            return;
        }
        SwiperLog.log("stopCSwiper()", "\u505c\u6b62\u5237\u5361.....");
        // Stop is requested in any state, with no check against STATE_IDLE.
        cSwiperController.stopCardOperation();
    }
}
