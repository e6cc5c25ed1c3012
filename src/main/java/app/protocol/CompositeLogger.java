/*
 * Sends every info and error log call to up to two LogListeners, first then second, skipping
 * either one that is null.
 */
package app.protocol;

import logging.LogListener;

/**
 * Hands each log line to both loggers (either may be null).
 */
public class CompositeLogger implements LogListener {
    private final LogListener first;
    private final LogListener second;

    public CompositeLogger(LogListener first, LogListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onLogInfo(String message) {
        if (first != null) {
            first.onLogInfo(message);
        }
        if (second != null) {
            second.onLogInfo(message);
        }
    }

    @Override
    public void onLogError(String message, Throwable throwable) {
        // Both listeners get the same throwable; if the first listener throws, the second is not
        // called.
        if (first != null) {
            first.onLogError(message, throwable);
        }
        if (second != null) {
            second.onLogError(message, throwable);
        }
    }
}
