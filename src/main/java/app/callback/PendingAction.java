package app.callback;

/**
 * A step kept for later and run once by whoever holds it.
 */
public interface PendingAction {
    void execute();
}
