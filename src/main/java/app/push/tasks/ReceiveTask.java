/*
 * Runs deferred push work selected by the kind fixed at construction: performance reports,
 * performance upload jobs, incoming push intents and tiny-data storage. Kind 0 mirrors the event
 * path of PushTask, using the performance processor, a threshold of ten, PerfRetryTask and job id
 * 100889. Kind 2 routes an intent by its action, and the first matching branch wins. Undelivered
 * or failed messages are recorded with MessageTracker under codes "9", "10" or "11". Any other
 * kind writes one item while holding both a lock within the process and a file lock.
 */
package app.push.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.h_2;
import com.xiaomi.mipush.sdk.j_2;
import com.xiaomi.mipush.sdk.m0_2;
import com.xiaomi.mipush.sdk.u_2;
import com.xiaomi.push.hq;
import com.xiaomi.push.i_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.Logger2;
import app.log.PushLogger;
import app.processor.PerfProcessor;
import app.protocol.ClassLoaderUtils;
import app.protocol.JobScheduler;
import app.protocol.MessageTracker;
import app.protocol.PerfUploadJob;
import app.protocol.SdkUtils;
import app.report.PerfReport;
import app.service.TinyDataStore;
import app.storage.DeviceTable;

public class ReceiveTask implements Runnable {

    /**
     * Selects the branch in run. Kinds 0 and 1 use the ReportManager constructor, and the other
     * kinds use the Context one.
     */
    public final int kind;
    // A Context or a ReportManager, depending on the kind of task
    public Object owner;
    public Object object;

    public ReceiveTask(Context context, Object object, int kind) {
        this.kind = kind;
        this.owner = context;
        this.object = object;
    }

    public ReceiveTask(ReportManager manager, Object object, int kind) {
        this.kind = kind;
        this.owner = manager;
        this.object = object;
    }


    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ReportManager manager = (ReportManager) owner;
                PerfReport report = (PerfReport) object;
                PerfProcessor processor = manager.perfProcessor;
                if (processor != null) {
                    processor.add(report);
                    // When the count reaches 10 the upload runs now and job 100889 is cancelled.
                    // Otherwise PerfRetryTask is scheduled after ReportManager.uploadDelay.
                    if (manager.getPerfCount() >= 10) {
                        manager.uploadPerfs();
                        JobScheduler.getInstance(manager.context).cancel(100889);
                    } else {
                        PerfRetryTask retryTask = new PerfRetryTask(manager);
                        int delay = ReportManager.uploadDelay;
                        JobScheduler.getInstance(manager.context).schedule(retryTask, delay);
                    }
                }
                break;
            }
            case 1:
                ((PerfUploadJob) object).run();
                break;
            case 2: {
                // For this kind, owner must be a Context and object the received Intent.
                Context context = (Context) owner;
                Intent intent = (Intent) object;
                List<h_2.a_2> callbacks = PushMessageHandler.b;
                try {
                    // The actions are checked in order. A SEND_TINYDATA intent has its
                    // "mipush_payload" bytes parsed into an hq message before it is passed on.
                    if ("com.xiaomi.mipush.sdk.WAKEUP".equals(intent.getAction())) {
                        m0_2.a(context, intent, null);
                    } else if ("com.xiaomi.mipush.SEND_TINYDATA".equals(intent.getAction())) {
                        hq message = new hq();
                        i_2.b(message, intent.getByteArrayExtra("mipush_payload"));
                        PushLogger.info("PushMessageHandler.onHandleIntent " + message.f);
                        j_2.a(context, message);
                    } else if (1 == Logger2.getMode(context)) {
                        // An empty list means the message is only logged and then dropped.
                        if (((ArrayList<?>) PushMessageHandler.c).isEmpty()) {
                            PushLogger.log(4, "receive a message before application calling initialize");
                        } else {
                            if (u_2.b == null) {
                                u_2.b = new u_2(context);
                            }

                            // A null result means nothing is delivered.
                            PushMessageHandler.a_2 pushMessage = u_2.b.b(intent);
                            if (pushMessage != null) {
                                PushMessageHandler.e(context, pushMessage);
                            }
                        }
                    } else if ("com.xiaomi.mipush.sdk.SYNC_LOG".equals(intent.getAction())) {
                        SdkUtils.syncLog(context, false);
                    } else {
                        // Fallback: the original extras are rebroadcast as RECEIVE_MESSAGE,
                        // limited to this app's package.
                        Intent receiveIntent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
                        receiveIntent.setPackage(context.getPackageName());
                        receiveIntent.putExtras(intent);
                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo receiverInfo = null;

                        try {
                            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(receiveIntent, 32);
                            if (receivers != null) {
                                Iterator<ResolveInfo> iterator = receivers.iterator();

                                while (iterator.hasNext()) {
                                    ResolveInfo info = iterator.next();
                                    ActivityInfo activityInfo = info.activityInfo;
                                    // Picks the first receiver in this package whose class loads
                                    // and extends PushMessageReceiver. If loading a class throws,
                                    // the search ends in the catch below with code "9".
                                    if (activityInfo != null && activityInfo.packageName
                                            .equals(context.getPackageName()) && PushMessageReceiver.class
                                            .isAssignableFrom(ClassLoaderUtils.loadClass(context, info.activityInfo.name))) {
                                        receiverInfo = info;
                                        break;
                                    }
                                }
                            }

                            if (receiverInfo != null) {
                                PushMessageHandler.d(context, receiveIntent, receiverInfo);
                            } else {
                                // With no matching receiver the message is logged and tracked with
                                // code "11".
                                String msgArrivedInAbnormalFrame
                                        = "cannot find the receiver to handler this message, check your manifest";
                                PushLogger.log(4, msgArrivedInAbnormalFrame);
                                MessageTracker.getInstance(context).track(context.getPackageName(), intent, "11");
                            }
                        } catch (Exception e) {
                            PushLogger.log(e);
                            MessageTracker.getInstance(context).track(context.getPackageName(), intent, "9");
                        }
                    }
                } catch (Throwable e) {
                    // Catches anything thrown outside the inner try, such as while parsing a
                    // tiny-data payload, and tracks it with code "10".
                    PushLogger.log(e);
                    MessageTracker.getInstance(context).track(context.getPackageName(), intent, "10");
                }
                break;
            }
            default:
                // TinyDataStore.lock serializes threads in this process, and the blocking FileLock
                // on tiny_data.lock serializes other processes.
                synchronized (TinyDataStore.lock) {
                    RandomAccessFile lockFileAccess = null;
                    FileLock lock = null;
                    try {
                        File lockFile = new File(((Context) owner).getFilesDir(), "tiny_data.lock");
                        DeviceTable.ensureExists(lockFile);
                        lockFileAccess = new RandomAccessFile(lockFile, "rw");
                        lock = lockFileAccess.getChannel().lock();
                        TinyDataStore.store((Context) owner, (hq) object);
                    } catch (Exception e) {
                        PushLogger.log(e);
                    } finally {
                        // The lock is released only if it was acquired and is still valid, and
                        // only then is the file closed. A failed close is ignored.
                        if (lock != null && lock.isValid()) {
                            try {
                                lock.release();
                            } catch (IOException e) {
                                PushLogger.log(e);
                            }
                        }
                        if (lockFileAccess != null) {
                            try {
                                lockFileAccess.close();
                            } catch (Exception e) {
                                // a failed close is ignored
                            }
                        }
                    }
                }
                break;
        }
    }
}
