package com.fenvetix.platform.response;

/**
 * Callback written as onResult / onEvent.
 */
public abstract class ResultCallback2 extends ResponseCallback {
}
