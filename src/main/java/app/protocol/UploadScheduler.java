/*
 * Schedules ReportJob uploads when the UploadSwitch config is on, which is the default. A job runs
 * either once immediately or repeatedly at the UploadFrequency value, which defaults to 86400 and
 * is raised to at least 60.
 */
package app.protocol;

import android.content.Context;

import com.xiaomi.push.hr;

import support.ConfigStore;

public class UploadScheduler {
    public Context context;
    public volatile static UploadScheduler instance;

    public UploadScheduler(Context context) {
        this.context = context;
    }

    /**
     * Lower bound for the interval: 30 becomes 60, while 86400 passes unchanged.
     */
    public final int clampFrequency(int frequency) {
        return Math.max(60, frequency);
    }

    public final void scheduleUpload(ConfigStore configStore, JobScheduler scheduler, boolean recurring) {
        if (configStore.getBoolean(hr.UploadSwitch.a0, true)) {
            ReportJob job = new ReportJob(this.context);
            if (recurring) {
                int intervalSeconds = this.clampFrequency(configStore.getInt(hr.UploadFrequency.a0, 86400));
                scheduler.scheduleRepeating(job, intervalSeconds, 0);
            } else {
                scheduler.scheduleOnce(job, 0);
            }
        }
    }

}
