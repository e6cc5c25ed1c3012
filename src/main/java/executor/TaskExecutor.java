package executor;

/**
 * Runs named background tasks, each on its own thread.
 */
public class TaskExecutor {
    public static void execute(String name, Runnable task) {
        new Thread(task, name).start();
    }
}
