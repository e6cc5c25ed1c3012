/*
 * A Handler that runs in one of two modes, chosen by which constructor is used and kept in mode.
 * In mode 0 it runs on the main looper and holds a PushConnection through a WeakReference. A
 * message with what 1 carries an a_2 object from UploadProgressSink, and the handler passes its a
 * and b fields to onProgress. Other messages go to the default handling. In mode 1 it holds an
 * XMPushService. A message with what 18 is answered on its replyTo with the region string
 * mService.c, and a message with what 17 passes its Intent to the service's onStart.
 */
package app.push.http;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.push.service.XMPushService;

import progress.PushConnection;

import java.lang.ref.WeakReference;

/** *
 * Generic {@link android.os.Handler} to handle message clearly
 */
public class ProgressHandler extends Handler {

    /**
     * Set to 0 by the PushConnection constructor and 1 by the XMPushService constructor; any other
     * value matches no case in handleMessage, so the message is ignored.
     */
    public final int mode;
    /**
     * Holds a WeakReference in mode 0 and the service itself in mode 1; the casts in handleMessage
     * only hold while this matches mode.
     */
    public final Object target;

    public ProgressHandler(PushConnection mConnection) {
        // Binding to the main looper means onProgress runs on the main thread, even though
        // progress messages are posted from whichever thread writes the request body.
        super(Looper.getMainLooper());
        this.mode = 0;
        // Only weakly reachable from here, so once the connection is collected, later progress
        // messages are dropped instead of delivered.
        this.target = new WeakReference(mConnection);
    }

    public ProgressHandler(XMPushService mService) {
        // The no-argument Handler constructor binds to the calling thread's looper, so this must
        // be constructed on a thread that has one.
        super();
        this.mode = 1;
        this.target = mService;
    }

    @Override
    public void handleMessage(Message message) {
        switch(mode) {
            case 0:
                WeakReference ref = (WeakReference) target;
                final PushConnection mConnection = (PushConnection) ref.get();

                // what is checked before the reference, so messages other than progress still
                // reach the default handling after the connection is gone.
                if (message.what != 1) {
                    super.handleMessage(message);
                } else if (mConnection != null) {
                    // obj must be the a_2 posted by UploadProgressSink; for example, 4096 of 10000
                    // bytes written arrives as onProgress(4096, 10000).
                    final com.meizu.cloud.pushsdk.b.f.a_2 progress = (com.meizu.cloud.pushsdk.b.f.a_2) message.obj;
                    mConnection.onProgress(progress.a, progress.b);
                }
                break;
            case 1:
                XMPushService mService = (XMPushService) target;
                super.handleMessage(message);
                // Any exception from either case, such as a null replyTo or an obj that is not an
                // Intent, is caught and discarded, so handleMessage returns normally.
                try {
                    if (message != null) {
                        switch (message.what) {
                            case 18: {
                                // Obtained with what 0 and then set to 18, so the reply carries
                                // the same code as the request.
                                final Message confirmMessage = Message.obtain(null, 0);
                                confirmMessage.what = 18;
                                final Bundle dataBundle = new Bundle();
                                dataBundle.putString("xmsf_region", mService.c);
                                confirmMessage.setData(dataBundle);
                                message.replyTo.send(confirmMessage);
                                break;
                            }
                            case 17: {
                                final Object serviceIntent = message.obj;
                                // A null obj is skipped without calling onStart.
                                if (serviceIntent != null) {
                                    mService.onStart((Intent) serviceIntent, XMPushService.v);
                                }
                            }
                        }
                    }
                } catch (final Throwable ignored) {
                }
                break;
        }
    }
}
