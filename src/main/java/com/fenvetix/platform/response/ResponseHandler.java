package com.fenvetix.platform.response;

/**
 * Callback written as onResult / onConnectEvent.
 */
public abstract class ResponseHandler extends ResponseCallback {
}
