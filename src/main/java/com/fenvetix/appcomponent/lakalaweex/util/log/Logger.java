/*
 * Callback for logging a message at an int level; DEFAULT forwards each call unchanged to
 * Logger2.log.
 */
package com.fenvetix.appcomponent.lakalaweex.util.log;

import logging.Logger2;

public interface Logger {
    Logger DEFAULT = new Logger() {
        @Override
        public void log(int level, String msg) {
            Logger2.log(level, msg);
        }
    };

    void log(int level, String msg);
}
