package app.compress;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.compression.CompressCallback;
import config.BusinessFactory;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import top.zibin.luban.a_2;
import top.zibin.luban.c_2;
import top.zibin.luban.d_2;
import top.zibin.luban.e_2;
import top.zibin.luban.f_2;
import top.zibin.luban.g_2;
import top.zibin.luban.h_2;
import top.zibin.luban.i_2;

/**
 * Queues every source of one request for compression and reports results through callback.
 */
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
        h_2.a_2 builder=new h_2.a_2(context);

            // Only String, File and Uri are accepted. Any other type throws before anything is
            // queued, so a bad list queues no entries at all.
            for (Object src : sources) {
                if (src instanceof String) {
                    builder.f.add(new f_2(builder, (String) src));
                } else if (src instanceof File) {
                    builder.f.add(new e_2(builder, (File) src));
                } else if (src instanceof Uri) {
                    builder.f.add(new g_2(builder, (Uri) src));
                } else {
                    throw  new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
                }
            }
            builder.c = BusinessFactory.compressLeastSize;
            builder.b = BusinessFactory.compressTargetDir;
            builder. e = new a_2() {

            };
            // Gives the engine a path back to this task's callback through task.
            builder.     d = new CompressListenerHolder();
       h_2 engine=     new h_2(builder,null);
           Context appcontext = builder.a;
            List<c_2> list = engine.e;
            if (list == null || list.size() == 0 && engine.c != null) {
                i_2 listener = engine.c;

                CompressListenerHolder     listenerHolder = (CompressListenerHolder) listener;
                // This error is posted through the main handler, so onError runs on the main
                // thread rather than on the worker that runs this task.
                final Throwable e = new NullPointerException("image file cannot be null");
                if (listenerHolder.task.callback != null) {
                    ThreadUtils.mainHandler.post(new ErrorRunnable(listenerHolder,e));
                }
            }
            for (Iterator<c_2> iterator = engine.e
                    .iterator(); iterator.hasNext();) {
                c_2 path = iterator.next();
                // SERIAL_EXECUTOR runs the queued entries one after another in list order. Each
                // entry is removed once queued, so it is never queued twice.
                AsyncTask.SERIAL_EXECUTOR.execute(new d_2(engine, appcontext, path));
                iterator.remove();
            }
            }

    // 压缩监听，通过 task 取得所属任务的回调
    public class CompressListenerHolder implements i_2 {
        public final CompressTask task = CompressTask.this;
    }
        }
