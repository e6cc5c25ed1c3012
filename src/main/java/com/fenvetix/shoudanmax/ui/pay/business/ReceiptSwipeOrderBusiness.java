/*
 * Creates a receipt order on the server, then opens the merchant receipt cashier page for an order
 * number and turns the page's result map back into a typed response. submitOrder posts amount,
 * trade type and an optional coupon, and passes the returned orderNo to orderNoCallback.
 * launchReceiptPage reports the page's result through resultCallback. Both callbacks are optional
 * and skipped when null.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.bean.mobilefinance.RecieptSwipePayResp;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;

import java.util.Map;

import config.BusinessFactory;
import app.callback.BusinessCallback;
import dialog.AlertDialogBuilder;

/**
 * Creates a receipt order and opens the cashier page for it. amount and transType must be set
 * before submitOrder.
 */
public class ReceiptSwipeOrderBusiness implements BusinessCallback {

    public Context context;

    /**
     * amount is sent as cardPayAmount and later converted with Util.fen2Yuan for the cashier page.
     * transType is sent as tradeType, and launchReceiptPage accepts only "1" or "2".
     */
    public String amount;
    public String transType;
    /**
     * Optional; it is left out of the request body when null or empty.
     */
    public String couponId;

    /**
     * Set by the caller before submitOrder or launchReceiptPage; a null value means the result is
     * dropped.
     */
    public OrderNoCallback orderNoCallback;
    public OrderResultCallback resultCallback;

    public ReceiptSwipeOrderBusiness(Context context) {
        this.context = context;
    }

    public ReceiptSwipeOrderBusiness(AppBaseActivity context) {
        this.context = context;
    }

    public void submitOrder() {
        RequestBodyBuilder bodyBuilder = new RequestBodyBuilder();
        bodyBuilder.addField("cardPayAmount", amount);
        bodyBuilder.addField("tradeType", transType);
        if (!TextUtils.isEmpty(couponId)) {
            bodyBuilder.addField("couponId", couponId);
        }
        ApiClient.getInstance()
                .api
                .createOrder(bodyBuilder.buildBody())
                .compose(new BusinessFactory())
                .subscribe(new BaseObserver(context, true, false) {
                    @Override
                    public void onSuccess(Object o) {
                        // Any exception in the branches below, such as a failed cast, is only
                        // logged, and neither callback fires.
                        ResponseResult t = (ResponseResult) o;
                        try {
                            if ((t != null && t.isSuccess())) {
                                if (orderNoCallback != null) {
                                    // retData must be a fastjson JSONObject holding orderNo;
                                    // another type throws ClassCastException into the catch.
                                    orderNoCallback.onOrderCreated(((JSONObject) t.retData).getString("orderNo"));
                                }
                            } else if (t != null && "040123".equals(t.retCode)) {
                                // For retCode 040123, shows a one-button dialog with the server
                                // message. Its OrderRetryListener is given this observer, not the
                                // business.
                                AlertDialogBuilder.buildSingleButtonDialog((FragmentActivity) ReceiptSwipeOrderBusiness.this.context, "提示", "确认", t.retMsg,
                                        new OrderRetryListener(this)).show();
                            } else {
                                // Any other unsuccessful response only shows retMsg as a toast.
                                ToastUtil.toast(ReceiptSwipeOrderBusiness.this.context, t.retMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Transport errors show a fixed string resource; no callback is notified.
                        Context ownerContext = ReceiptSwipeOrderBusiness.this.context;
                        ToastUtil.toast(ownerContext, ownerContext.getString(2131558840));
                    }
                });
    }

    /**
     * tradeType "1" maps to DEPOSIT and "2" to DORLEDEX. Anything else toasts and opens nothing,
     * and a null tradeType throws in the string switch.
     */
    public void launchReceiptPage(String orderNo) {
        String cashierType = "";
        switch (transType) {
            case "1":
                cashierType = "DEPOSIT";
                break;
            case "2":
                cashierType = "DORLEDEX";
                break;
            default:
                ToastUtil.toast(context, "tradeType 不合法");
                return;
        }
        // The page's back result arrives as a map; amount is converted with Util.fen2Yuan before
        // being handed to the page.
        FenvetixWeex.getInstance().startMerchantReceipt(context, Util.fen2Yuan(amount), cashierType,orderNo,new FenvetixWeex.PagesBackListener() {
            @Override
            public void onPagesBackListener(Map<String, Object> map) {
                try {
                    JSON.toJSONString(map);
                    // The map is turned into JSON text and parsed again, which binds it to a
                    // MobileFinanceResp of RecieptSwipePayResp.
                    String jsonString = JSON.toJSONString(map);
                    MobileFinanceResp<RecieptSwipePayResp> resp = JSON.parseObject(jsonString, new TypeReference<MobileFinanceResp<RecieptSwipePayResp>>(RecieptSwipePayResp.class) {
                    });
                    if (resultCallback != null) {
                        resultCallback.onResult(resp);
                    }

                } catch (Exception e) {
                    // If parsing fails, resultCallback still gets a response with retCode "-1" and
                    // a fixed busy message.
                    e.printStackTrace();
                    MobileFinanceResp<RecieptSwipePayResp> resp = new MobileFinanceResp<>();
                    resp.setRetCode("-1");
                    resp.setRetMsg("系统繁忙");
                    if (resultCallback != null) {
                        resultCallback.onResult(resp);
                    }
                }

            }
        });
    }

    /**
     * Receives the orderNo taken from a successful createOrder response.
     */
    public interface OrderNoCallback {
        void onOrderCreated(String orderNo);
    }

    /**
     * Receives the cashier page result, either parsed or the "-1" fallback.
     */
    public interface OrderResultCallback {
        void onResult(MobileFinanceResp<RecieptSwipePayResp> resp);
    }
}
