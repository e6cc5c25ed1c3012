/*
 * Drives terminal binding around a check-terminal page. startCheckTerminal opens the page with
 * this object as its back listener, and onPagesBackListener reads the page's answer. For a bound
 * terminal, its status is queried, and status "1" reloads config and user type. An unbound
 * terminal is submitted for binding, and status "0" sends a bind event back to the page. Failures
 * and unexpected replies end in a notice dialog on the top activity, built by the static helpers.
 * callback hears directly only about page answers that are not a business success or that fail to
 * parse.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.dorledex.bridge.SessionBridge;
import app.callback.BindTerminalCallback;
import app.callback.BusinessCallback;
import dialog.AlertDialogBuilder;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.DialogController;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;

import config.BusinessFactory;

import java.util.Map;

public class BindTerminalBusiness implements FenvetixWeex.PagesBackListener, BusinessCallback {
    /**
     * Requests and startActivity use this context. Dialogs instead use the top activity from
     * ActivityManager.
     */
    public Context context;

    public BindTerminalBusiness(Context context) {
        this.context = context;
    }

    public BindTerminalBusiness(AppBaseActivity activity) {
        this.context = activity;
    }

    /**
     * Only bindTerminal uses this spinner. Both the failure path and the success path of that
     * request dismiss it with a delay.
     */
    public DialogController loadingHelper = new DialogController();

    /**
     * 结果回调
     */
    public interface ResultCallback {
        void onResult(MobileFinanceResp<JSONObject> result);
    }

    /**
     * Stays null unless a caller sets it. Each direct use in this class checks for null first.
     */
    public ResultCallback callback;

    /**
     * 启动终端检查页面
     */
    public void startCheckTerminal() {
        // Passes this object as the page's back listener, so the page's answer arrives in
        // onPagesBackListener.
        FenvetixWeex.getInstance().startBusiness(context, FenvetixWeex.BusinessType.CHECK_TERMINAL, this);
    }

    /**
     * 已绑定时查询终端状态
     */
    public final void handleBoundTerminal(Context context, final MobileFinanceResp<JSONObject> resp) {
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("psamNo", resp.getRetData().getString("psamNo"));
        RequestBody body = builder.buildBody();

        // CheckTerminalObserver keeps the page's answer, so it can be handed on after the status
        // check finishes.
        ApiClient.getInstance().service.queryTerminalStatus(body).compose(new BusinessFactory()).subscribe(new CheckTerminalObserver(context, resp));
    }

    /**
     * Result of the status query for a terminal the page reports as bound; result is the page's
     * answer, handed to callback once the config has reloaded.
     */
    public class CheckTerminalObserver extends BaseObserver {
        /**
         * Kept so that the static showBindResultDialog can be given the enclosing business from
         * inside the observer.
         */
        public final BindTerminalBusiness outer = BindTerminalBusiness.this;
        /**
         * This is the page's answer, not the query response. Inside onSuccess a local variable
         * also named result hides this field, so the two are easy to confuse.
         */
        public final MobileFinanceResp<JSONObject> result;

        public CheckTerminalObserver(Context context, MobileFinanceResp<JSONObject> result) {
            super(context, true, false);
            this.result = result;
        }

        @Override
        public void onFailure(Throwable e) {
            showBindResultDialog(outer, "01", context.getString(R.string.msg_network_exception));
        }

        @Override
        public void onSuccess(Object o) {
            ResponseResult result = (ResponseResult) o;
            try {
                if (!result.isSuccess()) {
                    return;
                }
                // retData is cast to a fastjson JSONObject. Anything that throws from here down is
                // only logged, and no dialog or callback follows.
                String status = ((JSONObject) result.retData).getString("status");
                // Only status "1" reloads config and user type. Any other status or a failed
                // response ends here without calling callback; a request failure shows its dialog.
                if ("1".equals(status)) {
                    // this is the observer, which carries the page result on to callback.
                    SessionBridge.getInstance().loadConfig(context, true, new BindTerminalCallbackAdapter(this));
                    // No callback is passed, so the outcome of the user-type reload is not
                    // observed here.
                    SessionBridge.getInstance().loadUserType(context, true, null);
                } else {
                    result.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
    }

    // 绑定终端
    public final void bindTerminal(final String psamNo, final String mobileNum) {
        // The spinner attaches to whichever activity is on top, not to context.
        loadingHelper.show(ActivityManager.getInstance().getTopActivity());

        RequestBodyBuilder builder = new RequestBodyBuilder();
        // Only psamNo goes into the request. mobileNum is kept just for the bind event fired on
        // status "0".
        builder.addField("psamNo", psamNo);
        RequestBody body = builder.buildBody();
        ApiClient.getInstance().service.submitBindTerminal(body)
                .compose(new BusinessFactory())
                .subscribe(new BaseObserver(context, true, false) {
                    @Override
                    public void onFailure(Throwable e) {
                        loadingHelper.dismissDelayed();
                        showBindResultDialog(BindTerminalBusiness.this, "01",
                                context.getString(R.string.msg_network_exception));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ResponseResult result = (ResponseResult) o;
                        try {
                            loadingHelper.dismissDelayed();
                            if (result.isSuccess()) {
                                String status = ((JSONObject) result.retData).getString("status");
                                // A null or empty status becomes "", which falls through to the
                                // "02" dialog.
                                status = TextUtils.isEmpty(status) ? "" : status;
                                // Status "0" hands off to the page through NativeEventManager,
                                // with a BindTerminalCallback that holds this business and psamNo.
                                if ("0".equals(status)) {
                                    NativeEventManager.getInstance().fireBindTerminalEventToWx(psamNo, mobileNum,
                                            new BindTerminalCallback(BindTerminalBusiness.this, psamNo));
                                } else {
                                    showBindResultDialog(BindTerminalBusiness.this, "02", result.retMsg);
                                }
                            } else {
                                // A failed response uses the same code "02" and server retMsg as
                                // an unexpected status.
                                showBindResultDialog(BindTerminalBusiness.this, "02", result.retMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception while reading the response, such as retData that is not
                            // a JSONObject, shows code "-1" instead.
                            showBindResultDialog(BindTerminalBusiness.this, "-1",
                                    "系统繁忙");
                        }
                    }
                });
    }


    /**
     * Shows a one-button notice on the current top activity. BindTerminalFailListener receives the
     * business, code and message. In this class the codes are "01" for request failure, "02" for a
     * rejected or unexpected reply, and "-1" for an exception.
     */
    public static void showBindResultDialog(final BindTerminalBusiness business, String code, String resultMsg) {
        FragmentActivity ac = ActivityManager.getInstance().getTopActivity();
        AlertDialogBuilder
                .showNoticeDialog(ac, "我知道了", resultMsg,
                        new BindTerminalFailListener(business, code, resultMsg))
                .show(ac.getSupportFragmentManager());
    }

    /**
     * Same dialog, built from a whole response. The text is resp's retMsg, and
     * BindTerminalResultListener receives the response.
     */
    public static void showResultMessage(final BindTerminalBusiness business, final MobileFinanceResp resp) {
        FragmentActivity ac = ActivityManager.getInstance().getTopActivity();
        AlertDialogBuilder.showNoticeDialog(ac, "我知道了", resp.getRetMsg(),
                new BindTerminalResultListener(business, resp)).show(ac.getSupportFragmentManager());
    }

    @Override
    public void onPagesBackListener(Map<String, Object> result) {
        try {
            // The page returns a plain map. Serializing it to JSON and parsing it back with a
            // TypeReference turns it into a MobileFinanceResp whose retData is a JSONObject.
            String tempStr = JSON.toJSONString(result);
            MobileFinanceResp<JSONObject> resp = JSON.parseObject(tempStr, new TypeReference<MobileFinanceResp<JSONObject>>(JSONObject.class) {
            });
            if (resp.isBusinessSuccess()) {
                // getBooleanValue yields false when isBind is missing, so a missing flag counts as
                // not bound and starts a bind.
                Boolean isBind = ((JSONObject) resp.getRetData()).getBooleanValue("isBind");
                if (isBind) {//已绑定终端
                    handleBoundTerminal(context, resp);
                } else {//未绑定，发起绑定
                    bindTerminal(((JSONObject) resp.getRetData()).getString("psamNo"),
                            ((JSONObject) resp.getRetData()).getString("mobileNum"));
                }
            } else {
                if (callback != null) {
                    callback.onResult(resp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // An exception thrown synchronously anywhere above, including inside
            // handleBoundTerminal or bindTerminal, becomes a synthetic response with code "-1" for
            // callback.
            MobileFinanceResp<JSONObject> resp = new MobileFinanceResp<>();
            resp.setRetCode("-1");
            resp.setRetMsg("系统繁忙");
            if (callback != null) {
                callback.onResult(resp);
            }
        }
    }
}
