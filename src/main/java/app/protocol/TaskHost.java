package app.protocol;

/**
 * The host of Task2s that a MessageHandler is made for; the handler tells a task (message what 1)
 * that it has completed.
 */
public class TaskHost {

    /** A unit of work: execute runs it, onComplete is told once it has completed. */
    public static abstract class Task2 {
        public abstract void execute();

        public void onComplete() {
        }
    }
}
