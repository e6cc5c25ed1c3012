// Stand-in for the Newland ME-series SDK (com.newland.mtype.DeviceOutofLineException): the device went off line.
package com.newland.mtype;

public class DeviceOutofLineException extends RuntimeException {
    public DeviceOutofLineException(String message) {
        super(message);
    }
}
