package pininput;

import android.os.Handler;

import com.fenvetix.cswiper7.bluetooth.CSwiperController;
import com.newland.lakala.mtype.ProcessTimeoutException;
import com.newland.lakala.mtype.event.DeviceEventListener;
import com.newland.lakala.mtype.module.common.pin.PinInputEvent;
import com.newland.lakala.mtype.util.ISOUtils;

import swipe.SwipeData;

/**
 * Ends a PIN entry on the Lakala-variant Bluetooth reader: a finished entry is stored in the
 * controller's SwipeData (an IC card has none yet, so one is made) and reported as PIN input
 * completed; a cancel is reported as interrupted, a timeout as timeout, and any other failure as an error.
 */
public class PinInputCallback implements DeviceEventListener<PinInputEvent> {
    public final CSwiperController controller;

    public PinInputCallback(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(PinInputEvent event, Handler handler) {
        if (event.isUserCanceled()) {
            controller.handler.post(controller.interruptedNotifier);
            return;
        }
        if (!event.isSuccess()) {
            if (event.getException() instanceof ProcessTimeoutException) {
                controller.handler.post(controller.timeoutNotifier);
            } else {
                controller.errorMessage = "密码输入失败!";
                controller.handler.post(controller.errorNotifier);
            }
            return;
        }
        if (controller.swipeData == null) {
            controller.swipeData = new SwipeData();
        }
        SwipeData data = controller.swipeData;
        data.pinResult = event.getKsn() == null ? null : ISOUtils.hexString(event.getKsn());
        data.pinLength = event.getInputLen();
        data.encryptedPin = event.getEncrypPin();
        data.pinMac = event.getMac();
        controller.handler.post(controller.pinCompletedNotifier);
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }
}
