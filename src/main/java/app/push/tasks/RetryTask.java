/*
 * A delayed job with id 100888 that, when run, hands a ReportTask of kind 0 to the manager's
 * executor, but only while events are pending.
 */
package app.push.tasks;

import app.protocol.JobScheduler;

public class RetryTask extends JobScheduler.Job {

    public final ReportManager owner;

    public RetryTask(ReportManager manager) {
        this.owner = manager;
    }


    @Override
    public int getJobId() {
        return 100888;
    }

    @Override
    public void run() {
        if (owner.getEventCount() > 0) {
            owner.executor.execute(new ReportTask(this, 0));
        }
    }
}
