/*
 * Runs one of several deferred jobs, chosen by the kind fixed at construction, using two untyped
 * slots whose meaning depends on that kind. Kind 0 adds an event report to a ReportManager and
 * either uploads at once or schedules a RetryTask. Kind 1 runs an EventUploadJob, kind 2 starts a
 * service, kind 3 runs a ReportProcessor and records its upload time, and kind 4 sets a flag. Any
 * other kind reacts to a network status change and re-issues operations still marked as syncing.
 * The casts in run must match what was stored, or a ClassCastException is thrown on the executing
 * thread.
 */
package app.push.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.xiaomi.mipush.sdk.av;
import com.xiaomi.mipush.sdk.d_2;
import com.xiaomi.mipush.sdk.f0_2;
import com.xiaomi.mipush.sdk.h_2;
import com.xiaomi.mipush.sdk.r_2;
import com.xiaomi.mipush.sdk.y_2;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

import app.log.PushLogger;
import app.processor.EventProcessor;
import app.processor.PerfProcessor;
import app.processor.ReportProcessor;
import app.protocol.EventUploadJob;
import app.protocol.FlagRegistry;
import app.protocol.JobScheduler;
import app.protocol.NetworkState;
import app.protocol.NetworkUtils;
import app.protocol.ReportStatusStore;
import app.report.EventReport;
import app.service.ServiceConnector;

public class PushTask implements Runnable {

    /**
     * Selects the branch in run. The no-argument constructor fixes it at 3, and the Context/Intent
     * constructor fixes it at 2.
     */
    public final int kind;
    // What these hold depends on the kind of task
    public Object object;
    public Object object2;

    /**
     * Both slots stay null, so run skips process and logs. It then returns without writing a
     * timestamp, unless the public fields are filled in first.
     */
    public PushTask() {
        this.kind = 3;
    }

    public PushTask(Context context, Intent intent) {
        this.kind = 2;
        this.object = context;
        this.object2 = intent;
    }

    /**
     * The caller must pair the kind with the object types that run casts for that kind: for
     * example a ReportManager and an EventReport for 0, or a String and null for 4.
     */
    public PushTask(Object object, Object object2, int kind) {
        this.kind = kind;
        this.object = object;
        this.object2 = object2;
    }


    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ReportManager manager = (ReportManager) object;
                EventReport report = (EventReport) object2;
                EventProcessor processor = manager.eventProcessor;
                // Without an event processor the report is dropped silently, and nothing is
                // scheduled.
                if (processor != null) {
                    processor.add(report);
                    // When the count reaches 10, for example on the tenth pending event, the
                    // upload runs now. Job 100888 is then cancelled, which is the id RetryTask
                    // returns, so a pending delayed retry does not upload again.
                    if (manager.getEventCount() >= 10) {
                        manager.uploadEvents();
                        JobScheduler.getInstance(manager.context).cancel(100888);
                    } else {
                        // Below the threshold a RetryTask is scheduled after
                        // ReportManager.uploadDelay, so the events still get uploaded later.
                        RetryTask retryTask = new RetryTask(manager);
                        int delay = ReportManager.uploadDelay;
                        JobScheduler.getInstance(manager.context).schedule(retryTask, delay);
                    }
                }
                break;
            }
            case 1:
                ((EventUploadJob) object).run();
                break;
            case 2:
                // A failure to start the service is only logged with its message, and the task is
                // not retried.
                try {
                    ((Context) object).startService((Intent) object2);
                } catch (Exception e) {
                    PushLogger.error(e.getMessage());
                }
                break;
            case 3:
                try {
                    if (object != null) {
                        ((ReportProcessor) object).process();
                    }
                    PushLogger.info("begin read and send perf / event");
                    // The concrete processor type picks the timestamp key, and object2 must be a
                    // Context. Any other type returns after processing without a timestamp, and an
                    // exception from process leaves no timestamp either.
                    if (object instanceof EventProcessor) {
                        ReportStatusStore.getInstance((Context) object2)
                                .putLong("sp_client_report_status", "event_last_upload_time",
                                        System.currentTimeMillis());
                    } else if (object instanceof PerfProcessor) {
                        ReportStatusStore.getInstance((Context) object2)
                                .putLong("sp_client_report_status", "perf_last_upload_time",
                                        System.currentTimeMillis());
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    PushLogger.log(e);
                }
                break;
            case 4:
                // The String in object is the key that FlagRegistry updates with true.
                FlagRegistry.getInstance().update((String) object, true);
                break;
            default: {
                // Reached for every kind outside 0 to 4. Here object must be the
                // NetworkStatusReceiver and object2 the Context.
                NetworkStatusReceiver networkStatusReceiver = (NetworkStatusReceiver) object;
                Context context = (Context) object2;
                BlockingQueue<Runnable> pendingTasks = NetworkStatusReceiver.b;
                // Throws NullPointerException before any work if no receiver was stored.
                Objects.requireNonNull(networkStatusReceiver);
                // Only when the first check is false, the second true and the third false is the
                // network-change intent sent to the push service component. A send failure is
                // logged and the rest still runs.
                if (!y_2.c(context).o() && f0_2.b(context).i() && !f0_2.b(context).j()) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(context, "com.xiaomi.push.service.XMPushService"));
                        intent.setAction("com.xiaomi.push.network_status_changed");
                        ServiceConnector.getInstance(context).send(intent);
                    } catch (Exception e) {
                        PushLogger.log(e);
                    }
                }

                // Refreshes the cached network state before the connectivity checks below read the
                // connection.
                NetworkState.current = NetworkState.query(context);
                // The intent held in pushClient.g is handed to s and then cleared, so it is sent
                // at most once per stored intent.
                if (NetworkUtils.isConnected(context) && y_2.c(context).r()) {
                    y_2 pushClient = y_2.c(context);
                    Intent pendingIntent = pushClient.g;
                    if (pendingIntent != null) {
                        pushClient.s(pendingIntent);
                        pushClient.g = null;
                    }
                }

                // Each operation whose stored state is "syncing" is re-issued while connected. The
                // checks are independent, so several can run in one pass.
                if (NetworkUtils.isConnected(context)) {
                    if ("syncing".equals(r_2.b(context).c(av.DISABLE_PUSH))) {
                        h_2.m(context);
                    }

                    if ("syncing".equals(r_2.b(context).c(av.ENABLE_PUSH))) {
                        h_2.n(context);
                    }

                    if ("syncing".equals(r_2.b(context).c(av.UPLOAD_HUAWEI_TOKEN))) {
                        Context appContext = h_2.a;
                        y_2.c(context).l(null, av.UPLOAD_HUAWEI_TOKEN, d_2.ASSEMBLE_PUSH_HUAWEI);
                    }

                    if ("syncing".equals(r_2.b(context).c(av.UPLOAD_FCM_TOKEN))) {
                        Context appContext = h_2.a;
                        y_2.c(context).l(null, av.UPLOAD_FCM_TOKEN, d_2.ASSEMBLE_PUSH_FCM);
                    }

                    if ("syncing".equals(r_2.b(context).c(av.UPLOAD_COS_TOKEN))) {
                        Context appContext = h_2.a;
                        y_2.c(context).l(null, av.UPLOAD_COS_TOKEN, d_2.ASSEMBLE_PUSH_COS);
                    }

                    if ("syncing".equals(r_2.b(context).c(av.UPLOAD_FTOS_TOKEN))) {
                        Context appContext = h_2.a;
                        y_2.c(context).l(null, av.UPLOAD_FTOS_TOKEN, d_2.ASSEMBLE_PUSH_FTOS);
                    }

                    SystemClock.elapsedRealtime();
                    SystemClock.elapsedRealtime();
                }
                break;
            }
        }
    }
}
