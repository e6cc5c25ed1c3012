/*
 * Hands a compressed output file to the owning task's callback, reached through holder.task, once
 * the main handler runs it.
 */
package app.compress;

import app.compress.CompressTask.CompressListenerHolder;

import java.io.File;

public class SuccessRunnable implements Runnable {
    public SuccessRunnable(CompressListenerHolder holder,File file) {
        this.holder=holder;
        this.file=file;
    }
    public final CompressListenerHolder holder;
    public final File file;


    @Override
    public void run() {
holder.task.callback.onSuccess(file);
    }
}
