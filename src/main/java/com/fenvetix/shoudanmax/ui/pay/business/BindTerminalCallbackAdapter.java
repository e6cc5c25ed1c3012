/*
 * Bridges a success-and-message ResultCallback to the owning terminal-check observer: on success
 * it forwards the observer's stored result to the outer business callback.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import listener.ResultCallback;

public class BindTerminalCallbackAdapter implements ResultCallback {

    public final BindTerminalBusiness.CheckTerminalObserver owner;

    public BindTerminalCallbackAdapter(BindTerminalBusiness.CheckTerminalObserver outer) {
        this.owner = outer;
    }

    @Override
    public void onResult(boolean isSuccess, String message) {
        // Failure, or no registered callback, drops the notification; message is never read.
        if (isSuccess && owner.outer.callback != null) {
            owner.outer.callback.onResult(owner.result);
        }
    }
}
