package app.protocol;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs background jobs on one scheduler thread; a job id is pending at most once (delays in
 * seconds).
 */
public class JobScheduler {

    /** A job the scheduler runs; its id tells pending jobs apart. */
    public static abstract class Job implements Runnable {
        public abstract int getJobId();
    }

    private static JobScheduler instance;

    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final Map<Integer, ScheduledFuture<?>> pending = new HashMap<>();

    public static synchronized JobScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new JobScheduler();
        }
        return instance;
    }

    /** Runs job once after delay seconds; false when a job with its id is still pending. */
    public synchronized boolean schedule(Job job, int delay) {
        if (isPending(job.getJobId())) {
            return false;
        }
        pending.put(job.getJobId(), executor.schedule(job, delay, TimeUnit.SECONDS));
        return true;
    }

    public synchronized void cancel(int jobId) {
        ScheduledFuture<?> future = pending.remove(jobId);
        if (future != null) {
            future.cancel(false);
        }
    }

    private boolean isPending(int jobId) {
        ScheduledFuture<?> future = pending.get(jobId);
        return future != null && !future.isDone();
    }
}
