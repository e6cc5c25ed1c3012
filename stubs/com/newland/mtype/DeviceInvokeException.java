// Stand-in for the Newland ME-series SDK (com.newland.mtype.DeviceInvokeException): the device answered a command with an error status.
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {
    public final String code;

    public DeviceInvokeException(String code, String message) {
        super(message);
        this.code = code;
    }
}
