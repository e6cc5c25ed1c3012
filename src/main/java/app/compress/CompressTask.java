/*
 * Compresses a list of images on whichever thread runs it and reports progress to a callback on
 * the main thread. run first checks the type of every source, then hands the whole list to Luban
 * with a size threshold and output directory taken from BusinessFactory. Luban's start, success
 * and error events reach the inner listener, which wraps each one in a Runnable posted to
 * ThreadUtils.mainHandler, so the callback runs on the main looper. The posted Runnables find that
 * callback through the listener's task field, which is the enclosing task.
 */
package app.compress;

import android.content.Context;
import android.net.Uri;

import app.compression.CompressCallback;
import config.BusinessFactory;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class CompressTask implements Runnable {
    public CompressTask(Context context,List sources,CompressCallback callback)
    {this.context=context;
    this.sources=sources;
    this.callback=callback;}
public final CompressCallback callback;
public final Context context;
    public final List sources;

    @Override
    public void run() {
            // Every entry is checked before any work starts, so one entry of another type throws
            // on the running thread and nothing is compressed or reported.
            for (Object src : sources) {
                if (!(src instanceof String || src instanceof File || src instanceof Uri)) {
                    throw  new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
                }
            }
            CompressListenerHolder listenerHolder = new CompressListenerHolder();
            // An empty list is reported as an error instead of being passed to Luban, and that
            // error is posted only when a callback exists.
            if (sources.isEmpty()) {
                final Throwable e = new NullPointerException("image file cannot be null");
                if (callback != null) {
                    ThreadUtils.mainHandler.post(new ErrorRunnable(listenerHolder,e));
                }
                return;
            }
            // The entries are compressed one after another in list order.
            Luban.with(context).load(sources).ignoreBy(BusinessFactory.maxSize).setTargetDir(BusinessFactory.cacheDir)
                    .setCompressListener(listenerHolder).launch();
            }

    // 压缩监听，通过 task 取得所属任务的回调
    public class CompressListenerHolder implements OnCompressListener {
        /**
         * The posted Runnables read the callback through this reference to the task that created
         * the listener.
         */
        public final CompressTask task = CompressTask.this;

        @Override
        public void onStart() {
            ThreadUtils.mainHandler.post(new StartRunnable(this));
        }

        @Override
        public void onSuccess(File file) {
            ThreadUtils.mainHandler.post(new SuccessRunnable(this, file));
        }

        @Override
        public void onError(Throwable e) {
            ThreadUtils.mainHandler.post(new ErrorRunnable(this, e));
        }
    }
        }
