/*
 * Holds a context and two deposit listeners set by other businesses, with no logic of its own.
 * ReceiptSwipeBusiness.routeAmountInput sets depositCallback and creates a deposit business on
 * this context.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.common.ui.activity.AppBaseActivity;

import app.callback.BusinessCallback;

public class RouteCollectionsAmountInputBusiness implements BusinessCallback {

    public Context context;
    public DepositBusiness.CompleteListener depositAmountCallback;
    public DepositBusiness.SwipeStartListener depositCallback;

    public RouteCollectionsAmountInputBusiness(Context context) {
        this.context = context;
    }

    public RouteCollectionsAmountInputBusiness(AppBaseActivity context) {
        this.context = context;
    }

}
