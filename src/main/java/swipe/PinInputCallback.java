package swipe;

import android.os.Handler;

import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.util.ISOUtils;

/**
 * Ends a PIN entry on the Bluetooth reader: a finished entry is stored in the controller's
 * SwipeData (an IC card has none yet, so one is made) and reported as PIN input completed; a cancel
 * is reported as interrupted, a timeout as timeout, and any other failure as an error.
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
        if (controller.decodeData == null) {
            controller.decodeData = new SwipeData();
        }
        SwipeData data = controller.decodeData;
        data.pinResult = event.getKsn() == null ? null : ISOUtils.hexString(event.getKsn());
        data.pinLength = event.getInputLen();
        data.encryptedPin = event.getEncrypPin();
        data.pinMac = event.getMac();
        controller.handler.post(controller.pinInputCompletedNotifier);
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }
}
