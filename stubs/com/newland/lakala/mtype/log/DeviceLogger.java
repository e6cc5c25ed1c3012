// Stand-in for the Newland ME-series SDK (com.newland.lakala.mtype.log.DeviceLogger): the logger DeviceLoggerFactory hands out.
package com.newland.lakala.mtype.log;

public interface DeviceLogger {
    void debug(String msg);

    void debug(String msg, Throwable t);

    void info(String msg);

    void info(String msg, Throwable t);

    void warn(String msg);

    void warn(String msg, Throwable t);

    void error(String msg);

    void error(String msg, Throwable t);
}
