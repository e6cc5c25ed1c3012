// Stand-in for the Newland ME-series SDK (com.newland.mtype.ProcessTimeoutException): a device operation timed out.
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
