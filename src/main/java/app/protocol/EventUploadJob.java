/*
 * Scheduled job that, when event uploading is enabled in the report config, submits an UploadTask
 * bound to the event processor onto the report manager's executor. The flag is checked again on a
 * freshly fetched manager before submitting. Any exception is logged, not rethrown. Its job id
 * differs from PerfUploadJob's.
 */
package app.protocol;

import android.content.Context;

import logger.Logger2;

import report.ReportManager;
import report.UploadTask;

public class EventUploadJob extends JobScheduler.Job {
    public Context context;

    public EventUploadJob(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (ReportManager.getInstance(this.context).getConfig().uploadEnabled) {
                Logger2.info(this.context.getPackageName() + " begin upload event");
                ReportManager manager = ReportManager.getInstance(this.context);
                if (manager.getConfig().uploadEnabled) {
                    UploadTask task = new UploadTask();
                    task.context = manager.context;
                    task.processor = manager.eventProcessor;
                    manager.executor.execute(task);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public int getJobId() {
        return 100886;
    }
}
