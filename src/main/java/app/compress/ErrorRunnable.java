/*
 * Carries one error from the compression listener to the owning task's callback and reaches it
 * through holder.task once the main handler runs it.
 */
package app.compress;

import app.compress.CompressTask.CompressListenerHolder;

public class ErrorRunnable implements Runnable {
    public ErrorRunnable(CompressListenerHolder holder,Throwable e) {
        this.holder=holder;
        this.e=e;
    }
    public final CompressListenerHolder holder;
    public final Throwable e;


    @Override
    public void run() {

            holder.task.callback.onError(e);
        }
    }
