/*
 * Receives EMV card-transaction callbacks and passes them on through the controller it was built
 * with. Errors become a message stored on the controller plus a posted errorNotifier. Fallback,
 * online-request and finish callbacks go to the listener of the controller's qpbocListener, cast
 * to BluetoothSwiperDevice, and only when that listener is an EmvSwiperListener. Requests for
 * application selection, transfer confirmation and PIN entry are left empty.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;

import app.device.swiper.BluetoothSwiperDevice;
import app.device.swiper.EmvSwiperListener;

/**
 *  描述：  IC卡交易流程监听
 */
public class EmvListener implements EmvControllerListener {

    public final CSwiperController controller;

    public EmvListener(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(EmvTransController emvTransController, final Exception e) {
        // A null exception is dropped; otherwise the message is stored first, so it is already set
        // when errorNotifier is queued.
        if (null != e) {
            controller.errorMessage = e.getMessage();
            controller.handler.post(controller.errorNotifier);
        }
    }

    @Override
    public void onFallback(EmvTransInfo emvTransInfo) throws Exception {
        // qpbocListener must be a BluetoothSwiperDevice or the cast throws ClassCastException; a
        // null device, a null listener or any other listener type skips the call.
        if (null != controller.qpbocListener && null != ((BluetoothSwiperDevice) controller.qpbocListener).listener
                && (((BluetoothSwiperDevice) controller.qpbocListener).listener instanceof EmvSwiperListener)) {
            ((EmvSwiperListener) (((BluetoothSwiperDevice) controller.qpbocListener).listener)).onFallback(emvTransInfo);
        }
    }

    @Override
    public void onRequestOnline(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {
        // Uses the same guard as onFallback; the online request reaches the listener as
        // onEmvStarted.
        if (null != controller.qpbocListener && null != ((BluetoothSwiperDevice) controller.qpbocListener).listener
                && (((BluetoothSwiperDevice) controller.qpbocListener).listener instanceof EmvSwiperListener)) {
            ((EmvSwiperListener) (((BluetoothSwiperDevice) controller.qpbocListener).listener)).onEmvStarted(emvTransInfo);
        }
    }

    @Override
    public void onRequestSelectApplication(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {

    }

    @Override
    public void onEmvFinished(boolean success, EmvTransInfo emvTransInfo) throws Exception {
        if (null != controller.qpbocListener) {
            if (null != ((BluetoothSwiperDevice) controller.qpbocListener).listener && (((BluetoothSwiperDevice) controller.qpbocListener).listener instanceof EmvSwiperListener)) {
                ((EmvSwiperListener) (((BluetoothSwiperDevice) controller.qpbocListener).listener)).onEmvFinished(success, emvTransInfo);
            }
        }
    }

    @Override
    public void onRequestTransferConfirm(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {

    }

    @Override
    public void onRequestPinEntry(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {

    }
}
