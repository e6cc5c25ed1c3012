package rx;

/**
 * Scheduler transformer for service calls (io thread, results on the main thread).
 */
public class BusinessFactory<T> extends SchedulerTransformer<T> {
}
