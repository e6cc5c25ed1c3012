/*
 * Adapts a Runnable to TaskHost.Task2; execute runs it directly on the calling thread.
 */
package app.protocol;

public final class RunnableTask extends TaskHost.Task2 {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        runnable.run();
    }
}
