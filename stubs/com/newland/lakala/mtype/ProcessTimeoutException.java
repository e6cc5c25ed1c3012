// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.ProcessTimeoutException): a device operation timed out.
package com.newland.lakala.mtype;

public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
