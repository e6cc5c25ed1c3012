package com.fenvetix.appcomponent.lakalaweex.util.log;

import logging.LogDispatcher;

public interface Logger {
    /**
     * Forwards the level and message with no throwable.
     */
    Logger DEFAULT = new Logger() {
        @Override
        public void log(int level, String msg) {
            LogDispatcher.INSTANCE.log(level, msg, (Throwable) null);
        }
    };

    void log(int level, String msg);
}
