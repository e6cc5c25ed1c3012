/*
 * Android Handler that, whenever a message arrives with a non-null obj, asks the controller to
 * dispatch its pending event, but only once the controller's decoder exists.
 */
package com.fenvetix.cswiper2;

import android.os.Handler;
import android.os.Message;

public class ControllerMessageHandler extends Handler {
    public final CSwiperController controller;

    public ControllerMessageHandler(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj == null) {
            return;
        }
        if (controller.decoder != null) {
            controller.dispatchPendingEvent();
        }
    }
}
