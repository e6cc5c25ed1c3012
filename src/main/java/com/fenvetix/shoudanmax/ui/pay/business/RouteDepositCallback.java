/*
 * Forwards two of the three SwipeCallback events to listeners on the route business: swipe start
 * goes to depositCallback and completion to depositAmountCallback. Each event is dropped when its
 * listener is null, and swipe results are not passed on.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.RecieptSwipePayResp;

/**
 * Passes the deposit query of the amount-input route on to the route business's listeners.
 */
public class RouteDepositCallback implements DepositBusiness.SwipeCallback {

    public final RouteCollectionsAmountInputBusiness business;

    public RouteDepositCallback(RouteCollectionsAmountInputBusiness business) {
        this.business = business;
    }

    @Override
    public void onSwipeStart(DepositBusiness model, String deviceKey, String readModel, String transType) {
        if (business.depositCallback != null) {
            // The four arguments pass through unchanged, whatever their names here;
            // DepositObserver calls this with message, deposit amount and lpmercd.
            business.depositCallback.onSwipeStart(model, deviceKey, readModel, transType);
        }
    }

    @Override
    public void onComplete(boolean isSwipeSuccess, String message) {
        if (business.depositAmountCallback != null) {
            business.depositAmountCallback.onComplete(isSwipeSuccess, message);
        }
    }

    @Override
    public void onSwipeResult(MobileFinanceResp<RecieptSwipePayResp> result) {
    }
}
