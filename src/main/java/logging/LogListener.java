package logging;

/**
 * Receives the push helpers' log lines (see Logger2.logger).
 */
public interface LogListener {
    void onLogInfo(String message);

    void onLogError(String message, Throwable throwable);
}
