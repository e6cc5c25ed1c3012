/*
 * An exception that carries a numeric code (0 by default), an ErrorInfo, and a message field
 * separate from Throwable's own detail message.
 */
package com.meizu.cloud.pushsdk.error;

import com.meizu.cloud.pushsdk.http.ErrorInfo;

public class PushException extends Exception {
    public int code = 0;
    public ErrorInfo errorInfo;
    public String message;

    public PushException(Throwable cause) {
        super(cause);
    }

    public PushException() {
    }

    public PushException(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
