/*
 * Handler that treats each Message's obj as a TaskHost.Task2: what 1 calls onComplete, what 0 only
 * null-checks the task, and other values get default handling.
 */
package app.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public class MessageHandler extends Handler {
    public MessageHandler(TaskHost taskHost, Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        // The cast runs for every what, so an obj of another type throws.
        TaskHost.Task2 task = (TaskHost.Task2) message.obj;
        int what = message.what;
        if (what == 0) {
            Objects.requireNonNull(task);
        } else if (what == 1) {
            task.onComplete();
        }
        super.handleMessage(message);
    }
}
