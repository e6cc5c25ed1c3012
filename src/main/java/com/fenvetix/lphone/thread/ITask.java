package com.fenvetix.lphone.thread;

import android.os.Bundle;
import android.os.Handler;

import com.fenvetix.lphone.CSwiperController;
import com.fenvetix.lphone.util.CorresponseUtil;

/**
 * One reader command, run on the ThreadPoolManager worker once the UART is open. Its result goes back
 * to the handler as message `what` with a Bundle: "booValue" (started/detected), "strValue" (data)
 * and, on failure, "bArrayValue" (the error body). Commands: 4 start swipe, 5 wait for the swipe, 6
 * read the track data, 7 stop, 129 start a swipe test (data[0] is the test state), 130 test result.
 */
public class ITask implements Runnable {
    public static boolean isOpened = false;

    private final int what;
    private final byte[] data;
    private final Handler handler;

    public ITask(int what, byte[] data, Handler handler) {
        this.what = what;
        this.data = data;
        this.handler = handler;
    }

    @Override
    public void run() {
        while (!isOpened) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        int packageId = CorresponseUtil.packageId;
        Bundle bundle = new Bundle();
        switch (what) {
            case 4:
                CorresponseUtil.isStopCswiper = false;
                bundle.putBoolean("booValue", CorresponseUtil.startCSwiper(packageId));
                break;
            case 5:
                // the controller's stopCSwiper interrupts this thread while it waits for the card
                handler.sendMessage(handler.obtainMessage(CSwiperController.RESULT_THREAD, Thread.currentThread()));
                boolean swiped = CorresponseUtil.getCSwiperResult(packageId);
                if (CorresponseUtil.isStopCswiper) {
                    return;
                }
                bundle.putBoolean("booValue", swiped);
                break;
            case 6:
                bundle.putString("strValue", CorresponseUtil.getResultData(packageId));
                break;
            case 7:
                CorresponseUtil.stopCSwiper(packageId);
                break;
            case 129:
                bundle.putBoolean("booValue", CorresponseUtil.startCSwiperTest(data[0], packageId));
                break;
            case 130:
                bundle.putString("strValue", CorresponseUtil.getTestResult(packageId));
                break;
            default:
                return;
        }
        if (!bundle.getBoolean("booValue") && bundle.getString("strValue") == null) {
            bundle.putByteArray("bArrayValue", CorresponseUtil.cBuffer);
        }
        handler.sendMessage(handler.obtainMessage(what, bundle));
    }
}
