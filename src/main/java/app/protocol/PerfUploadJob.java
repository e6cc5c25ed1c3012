/*
 * Scheduled job that, when performance uploading is enabled, submits an UploadTask bound to the
 * perf processor onto the report manager's executor, rechecking the flag on a freshly fetched
 * manager first. The start message is logged after submission. Exceptions are logged, not
 * rethrown. Its job id sits next to EventUploadJob's.
 */
package app.protocol;

import android.content.Context;

import logger.Logger2;

import report.ReportManager;
import report.UploadTask;

public class PerfUploadJob extends JobScheduler.Job {
    public Context context;

    public PerfUploadJob(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (ReportManager.getInstance(this.context).getConfig().perfEnabled) {
                ReportManager manager = ReportManager.getInstance(this.context);
                if (manager.getConfig().perfEnabled) {
                    UploadTask task = new UploadTask();
                    task.processor = manager.perfProcessor;
                    task.context = manager.context;
                    manager.executor.execute(task);
                }
                Logger2.info(this.context.getPackageName() + "perf  begin upload");
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public int getJobId() {
        return 100887;
    }
}
