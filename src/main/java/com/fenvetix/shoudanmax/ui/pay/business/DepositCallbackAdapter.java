/*
 * Adapts a ResultCallback to the deposit business's completion callback, reached through the
 * owning DepositCompleteListener, and forwards both success and failure with the string passed as
 * order number.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import listener.ResultCallback;

public class DepositCallbackAdapter implements ResultCallback {

    public final DepositCompleteListener owner;

    public DepositCallbackAdapter(DepositCompleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuccess, String orderNo) {
        if (owner.business.callback != null) {
            owner.business.callback.onComplete(isSuccess, orderNo);
        }
    }
}
