package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import app.callback.BusinessCallback;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.RecieptSwipePayResp;

/**
 * Deposit step of the operation dialog (action 6): a deposit still owed is swiped as an order of
 * the given amount and its result routed by startDeposit; a deposit already paid goes on to the
 * amount input.
 */
public class DepositCompleteListener implements DepositBusiness.SwipeCallback {

    public final BusinessCallback owner;
    public final Context context;
    public final DepositBusiness business;

    public DepositCompleteListener(BusinessCallback owner, Context context, DepositBusiness business) {
        this.owner = owner;
        this.context = context;
        this.business = business;
    }

    @Override
    public void onSwipeStart(DepositBusiness model, String message, String depositAmt, String lpmercd) {
        model.startSwipeOrder(context, depositAmt, this);
    }

    @Override
    public void onSwipeResult(MobileFinanceResp<RecieptSwipePayResp> result) {
        business.startDeposit(result);
    }

    @Override
    public void onComplete(boolean isSwipeSuccess, String message) {
        if (isSwipeSuccess) {
            owner.routeAmountInput();
        } else {
            ToastUtil.toast(context, message);
        }
    }
}
