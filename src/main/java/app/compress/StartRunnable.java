/*
 * Tells the owning task's callback that compression has started; it is posted to the main handler,
 * so onStart runs on the main thread.
 */
package app.compress;

import app.compress.CompressTask.CompressListenerHolder;

public class StartRunnable implements Runnable {
    public StartRunnable(CompressListenerHolder holder) {
        this.holder = holder;
    }

    public final CompressListenerHolder holder;

    @Override
    public void run() {
        holder.task.callback.onStart();
    }

}
