// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.DeviceOutofLineException): the device is off line.
package com.newland.lakala.mtype;

public class DeviceOutofLineException extends RuntimeException {
    public DeviceOutofLineException(String message) {
        super(message);
    }
}
