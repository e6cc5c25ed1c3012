/*
 * Handles the swipe deposit. startDeposit stores a pending action and then queries the deposit
 * through requestDeposit, whose DepositObserver receives this object. When that action runs, it
 * reloads config. It then turns the saved swipe-pay response into a success page, a timeout
 * confirmation page, or nothing. startSwipeOrder separately creates a swipe order through
 * ReceiptSwipeOrderBusiness and forwards the order's result to the caller's SwipeCallback.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.content.Intent;

import okhttp3.RequestBody;

import app.dorledex.bridge.SessionBridge;
import app.callback.BusinessCallback;
import app.callback.PendingAction;
import listener.ResultCallback;
import app.util.AppHelper;

import com.common.ui.activity.AppBaseActivity;
import com.dorledex.swiper.bean.trade.TransResult;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.RecieptSwipePayResultBean;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.RecieptSwipePayResp;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.ui.pay.CollectionTransInfo;
import com.fenvetix.shoudanmax.ui.pay.ConfirmResultActivity;
import com.fenvetix.shoudanmax.ui.pay.TradeResultSuccessActivity;

import config.BusinessFactory;

/**
 * 开通刷卡交易保证金业务
 */
public class DepositBusiness implements BusinessCallback {
    public Context context;
    /**
     * Set by startDeposit and cleared by the action itself once it has run, so null means no
     * deposit result is waiting.
     */
    public PendingAction pendingCompleteListener;
    public SwipeCallback callback;

    public DepositBusiness(Context context) {
        this.context = context;
    }

    public DepositBusiness(AppBaseActivity activity) {
        this.context = activity;
    }

    public interface SwipeStartListener {
        void onSwipeStart(DepositBusiness model, String deviceKey, String readModel, String transType);
    }

    public interface CompleteListener {
        void onComplete(boolean isSwipeSuccess, String message);
    }

    /**
     * Combines the start and completion hooks with onSwipeResult, so one object can follow a swipe
     * order. startSwipeOrder calls only onSwipeResult.
     */
    public interface SwipeCallback extends SwipeStartListener, CompleteListener {
        void onSwipeResult(MobileFinanceResp<RecieptSwipePayResp> result);
    }


    /**
     * The action is stored before requestDeposit, so it already exists by the time the deposit
     * query answers. resp is captured and read only when the action runs.
     */
    public void startDeposit(final MobileFinanceResp<RecieptSwipePayResp> resp) {
        pendingCompleteListener = new PendingAction() {
            public void execute() {
                // Config is reloaded first, and the screen is chosen inside the callback. success
                // and errMsg are not read, so the outcome depends only on resp.
                SessionBridge.getInstance().loadConfig(context, true, new ResultCallback() {
                    @Override
                    public void onLoaded(boolean success, String errMsg) {
                        try {
                            //前端只处理成功和超时
                            RecieptSwipePayResp retData = resp.getRetData();
                            // Missing retData or tradeInfo is replaced by an empty bean, so the
                            // checks below can read fields without null tests.
                            RecieptSwipePayResultBean tradeInfo = null;
                            if (retData != null) {
                                tradeInfo = retData.getTradeInfo();
                            }
                            if (tradeInfo == null) {
                                tradeInfo = new RecieptSwipePayResultBean();
                            }
                            if (retData == null) {
                                retData = new RecieptSwipePayResp();
                            }
                            CollectionTransInfo transInfo = new CollectionTransInfo();
                            transInfo.setTradeInfo(tradeInfo);

                            // Only a success or a timeout opens a screen, and other errors end
                            // with nothing shown. For example, a business error with outCode
                            // "900002", or with retcode "68" or "98", counts as a timeout. A
                            // network error counts only with outCode "L00001".
                            boolean isTimeout = false;
                            if (resp.isBusinessSuccess()) {
                                transInfo.transResult = TransResult.SUCCESS;
                                transInfo.transName = "交押金";
                                transInfo.amount = tradeInfo.getAmount();
                                context.startActivity(new Intent(context, TradeResultSuccessActivity.class)
                                        .putExtra("trans_info", transInfo));
                            } else if (resp.isBusinessError()) {
                                String outCode = retData.getOutCode();
                                String retcode = tradeInfo.getRetcode();
                                if ("900002".equals(outCode) || "68".equals(retcode) || "98".equals(retcode)) {
                                    isTimeout = true;
                                }
                            } else if (resp.isNetworkError()) {
                                isTimeout = "L00001".equals(retData.getOutCode());
                            }
                            if (isTimeout) {
                                transInfo.transResult = TransResult.TIMEOUT;
                                context.startActivity(new Intent(context, ConfirmResultActivity.class)
                                        .putExtra("trans_info", transInfo));
                            }
                        } catch (Exception e) {
                            // Any failure while building the result screen is reported with the
                            // network-exception toast.
                            e.printStackTrace();
                            ToastUtil.toast(context, context.getString(R.string.msg_network_exception));
                        }
                    }
                });
                // Cleared as soon as the reload has been requested, before onLoaded runs.
                pendingCompleteListener = null;
            }
        };
        requestDeposit();

    }

    public void requestDeposit() {
        final Context activity = context;
        // The deposit query sends an empty body.
        RequestBody body = new RequestBodyBuilder().buildBody();
        // DepositObserver receives this business, plus the same context twice: once as the
        // activity and once as the context.
        AppHelper.composeWithTransformer(ApiClient.getInstance().service.queryDeposit(body))
                .subscribe(new DepositObserver(this, activity, true, false, context));
    }

    public void startSwipeOrder(Context activity, String amount, final SwipeCallback callback) {
        final ReceiptSwipeOrderBusiness order = (ReceiptSwipeOrderBusiness) BusinessFactory.getBusiness(ReceiptSwipeOrderBusiness.class, activity);
        // The amount arrives in yuan and is converted by Util.yuan2Fen before the order uses it.
        order.amount = Util.yuan2Fen(amount);
        order.transType = "1";
        order.orderNoCallback = new ReceiptSwipeOrderBusiness.OrderNoCallback() {
            @Override
            public void onOrderCreated(String orderNum) {
                // As soon as the order number exists, the receipt page is launched for it.
                order.launchReceiptPage(orderNum);
            }
        };

        order.resultCallback = new ReceiptSwipeOrderBusiness.OrderResultCallback() {
            @Override
            public void onResult(MobileFinanceResp<RecieptSwipePayResp> resp) {
                if (callback != null) {
                    callback.onSwipeResult(resp);
                }
            }
        };
        // Both callbacks are attached before submitOrder, so the order's answers reach them.
        order.submitOrder();
    }

}
