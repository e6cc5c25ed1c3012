package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.request.BaseObserver;

/**
 * Confirm of the "region not allowed" (040123) dialog of an order: it closes the dialog; the
 * order is not placed.
 */
public class OrderRetryListener implements DialogInterface.OnClickListener {

    public final BaseObserver observer;

    public OrderRetryListener(BaseObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
