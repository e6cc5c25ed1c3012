/*
 * Runs a started service while the shared SignaturePoller singleton reports that polling is
 * running. Each poll result is posted to a Handler. A running result becomes message 1, which
 * refreshes the poller. A stopped result becomes message 0, which stops the service.
 */
package com.fenvetix.shoudanmax.activityMax.payment.signature;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class SignatruePollingService extends Service {

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the service,
     * and poll callbacks are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopSelf();
                    break;
                case 1:
                    signaturePoller.refresh();
                    break;
            }
        }
    };
    private SignaturePoller signaturePoller;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        signaturePoller = SignaturePoller.getInstance();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        signaturePoller.startPolling(new SignaturePoller.SignatureListener() {
            @Override
            public void onResult(boolean running) {
                if (running) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
