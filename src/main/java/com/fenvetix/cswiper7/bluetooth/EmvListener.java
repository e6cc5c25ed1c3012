/*
 * Forwards EMV transaction callbacks to the controller it was given. Errors are stored as
 * controller.errorMessage and reported by posting errorNotifier to the controller's handler.
 * Fallback, online-request and finish callbacks go to controller.emvListener when it is set.
 * Application selection, transfer confirmation and PIN entry callbacks do nothing.
 */
package com.fenvetix.cswiper7.bluetooth;

import com.newland.lakala.mtype.module.common.emv.EmvControllerListener;
import com.newland.lakala.mtype.module.common.emv.EmvTransController;
import com.newland.lakala.mtype.module.common.emv.EmvTransInfo;

/**
 *  描述：  IC卡流程监听
 */
public class EmvListener implements EmvControllerListener {

    public final CSwiperController controller;

    public EmvListener(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(EmvTransController emvTransController, final Exception e) {
              // Only a non-null exception is recorded and reported, and its message is stored
              // before the notifier is posted.
              if (null != e) {
            controller.errorMessage = e.getMessage();
            controller.handler.post(controller.errorNotifier);
        }
    }

    @Override
    public void onFallback(EmvTransInfo emvTransInfo) throws Exception {
        // Read once into a local so that the null check and the call use the same listener even if
        // the field changes in between.
        CSwiperController.EmvListener qpbocListener = controller.emvListener;
        if (null != qpbocListener ) {
            qpbocListener.onFallback(emvTransInfo);
        }
    }

    @Override
    public void onRequestOnline(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {
        CSwiperController.EmvListener qpbocListener = controller.emvListener;
        if (null != qpbocListener ) {
            qpbocListener.onRequestOnline(emvTransInfo);
        }
    }

    @Override
    public void onRequestSelectApplication(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {

    }

    @Override
    public void onEmvFinished(boolean success, EmvTransInfo emvTransInfo) throws Exception {
        if (null != controller.emvListener) {
            controller.emvListener.onEmvFinished(success, emvTransInfo);
        }
    }

    @Override
    public void onRequestTransferConfirm(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {

    }

    @Override
    public void onRequestPinEntry(EmvTransController emvTransController, EmvTransInfo emvTransInfo) throws Exception {

    }
}
