/*
 * Abstract card-payment screen that loads the terminal keys and then starts a reader transaction.
 * When key loading is asked for, it sends two chained requests on the UI thread: the first gets
 * the TPK and stores it under the current KSN, and only if that succeeds the second gets the MAK
 * and PIK and then calls startTrans. startTrans saves the TransFactor in a field, and
 * downGradeSwipe later reruns that same object with the downgrade flag set, so it relies on
 * startTrans having run first. The card data that comes back is posted to the bypass endpoint,
 * with the parameters filled in by the subclass, and the result is handled by this activity's own
 * callbacks.
 */
package com.fenvetix.shoudanmax.activityMax.creditcardpayment;

import android.os.Bundle;

import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.RequestParamsLookup;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.NetworkUtil;
import com.fenvetix.library.util.ToastUtil;
import com.belrivio.net.http.ApiRequest;
import com.fenvetix.library.util.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.request.RequestFactory;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform2.swiper.TerminalKey;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.dorledex.swiper.devicemanager.SwiperProcessState;
import com.fenvetix.platform.swiper.devicemanager.controller.TransFactor;
import com.fenvetix.shoudanmax.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewCommandCreditCardPaymenActivity extends CommonCreditCardPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The literal never contains the searched text, so the argument is true and PIN entry is
        // required.
        swiperController.setInputPinNeeded(!"Produce".contains("无密"));
        // Forced contactless mode comes from app config and is off when the key is absent.
        swiperController.setForceQpboc(AppConfig.getInstance().getBoolean("force_qpboc", false));
    }

    @Override
    protected void fetchTpkOnUiThread() {

        // Posting to the UI thread means the request and its progress display start on the main
        // thread, whatever thread calls fetchTpkOnUiThread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {

                requestTpk();
            }
        });
    }

    private void requestTpk() {

        ApiRequest mApiRequest = RequestFactory.createRequest(this, RequestFactory.Type.GET_TPK);
        mApiRequest.setShowProgress(true);
        // Each request gets a fresh session id: a random UUID with its hyphens removed and
        // upper-cased, which gives 32 upper-case hex characters.
        mApiRequest.getParams().put("sid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        mApiRequest.getParams().put("tenantId", "LKL_MFBP-0000-KLCS");
        JSONObject reqMessage = new JSONObject();
        try {
            // The terminal id and the line number both come from the session's current KSN, so the
            // keys fetched below belong to that terminal.
            reqMessage.put("termid", ApplicationEx.getInstance().getSession().getCurrentKSN());
            reqMessage.put("telecode", TerminalKey.getLineNo(ApplicationEx.getInstance().getSession().getCurrentKSN()));
            reqMessage.put("ipaddr", NetworkUtil.getIpAddress(this));
            reqMessage.put("busid", "M10003");
        } catch (JSONException e) {
            Logger.print("添加参数：" + e.toString());
            return;
        }

        mApiRequest.getParams().put("body", reqMessage);

        mApiRequest.setCallback(new ResponseCallback()
        {
            @Override
            public void onSuccess(ResultServices bBPayResp) {

                try {
                    // The business result is itself JSON inside retData, and "00" in its retcode
                    // is the only value treated as success.
                    JSONObject bizResponse = new JSONObject(bBPayResp.retData);
                    if ("00".equals(bizResponse.optString("retcode"))) {
                        // The TPK is stored under the KSN before the work-key request is sent, so
                        // the second step runs after the first has saved its key.
                        TerminalKey.setTpk(ApplicationEx.getInstance().getSession().getCurrentKSN(), bizResponse.optString("tpk"));
                        requestWorkKeys();
                    } else {
                        // On a business failure the server's errmsg is shown and the chain stops,
                        // so no work keys are fetched and no transaction starts.
                        toast(bizResponse.optString("errmsg"));
                    }

                } catch (JSONException e) {
                    // Unparseable response data is reported with the same message as a network
                    // failure.
                    ToastUtil.show(NewCommandCreditCardPaymenActivity.this, getString(R.string.socket_fail));
                    Logger.print("主秘钥签到失败：" + e);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {

                ToastUtil.show(NewCommandCreditCardPaymenActivity.this, getString(R.string.socket_fail));
            }
        });
        mApiRequest.execute();
    }

    /**
     * Second step of the key chain, called only from the TPK success path; same envelope as
     * requestTpk but with a different request type and busid.
     */
    private void requestWorkKeys() {

        ApiRequest mApiRequest = RequestFactory.createRequest(this, RequestFactory.Type.CHECK_IN);
        mApiRequest.setShowProgress(true);
        mApiRequest.getParams().put("sid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        mApiRequest.getParams().put("tenantId", "LKL_MFBP-0000-KLCS");
        JSONObject reqMessage = new JSONObject();
        try {
            reqMessage.put("termid", ApplicationEx.getInstance().getSession().getCurrentKSN());
            reqMessage.put("telecode", TerminalKey.getLineNo(ApplicationEx.getInstance().getSession().getCurrentKSN()));
            reqMessage.put("ipaddr", NetworkUtil.getIpAddress(this));
            reqMessage.put("busid", "M10002");//工作秘钥获取
        } catch (JSONException e) {
            Logger.print("添加参数：" + e.toString());
            return;
        }

        mApiRequest.getParams().put("body", reqMessage);

        mApiRequest.setCallback(new ResponseCallback()
        {
            @Override
            public void onSuccess(ResultServices bBPayResp) {

                try {
                    JSONObject bizResponse = new JSONObject(bBPayResp.retData);
                    if ("00".equals(bizResponse.optString("retcode"))) {
                        // Both keys are stored under the same KSN as the TPK, and the transaction
                        // starts only after both are saved.
                        TerminalKey.setMac(ApplicationEx.getInstance().getSession().getCurrentKSN(), bizResponse.optString("mak"));
                        TerminalKey.setPik(ApplicationEx.getInstance().getSession().getCurrentKSN(), bizResponse.optString("pik"));
                        startTrans("");
                    } else {
                        toast(bizResponse.optString("errmsg"));
                    }

                } catch (JSONException e) {
                    ToastUtil.show(NewCommandCreditCardPaymenActivity.this, getString(R.string.socket_fail));
                    Logger.print("工作秘钥签到失败：" + e);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {

                ToastUtil.show(NewCommandCreditCardPaymenActivity.this, getString(R.string.socket_fail));
            }
        });
        mApiRequest.execute();
    }

    @Override
    public void onProcessEvent(SwiperProcessState swiperProcessState, SwiperInfo swiperInfo) {

        // Only the waiting-for-card state is customised here; every other state goes to the
        // superclass.
        if (swiperProcessState == SwiperProcessState.WAITING_FOR_CARD_SWIPE) {
            showSwipeLayout();
            setInputEnabled(false);
            promptText.setTextColor(getResources().getColor(R.color.orange_ff8308));
            int imageRes;
            String promptString;
            // Prompt choice, traced: a reader with PBOC and QPBOC, on a transaction type that
            // allows QPBOC, shows tap-only when forced and swipe/insert/tap otherwise; PBOC
            // without usable QPBOC shows swipe/insert; a reader without PBOC shows swipe only.
            if (swiperController.isPbocSupported()) {
                if (swiperController.isQPbocSupported() && paymentInfo.getTransType().isSupportQPBOC()) {
                    if (swiperController.isForceQpboc()) {
                        imageRes = R.drawable.fenvetix_swipe_force_qpboc;
                        promptString = getString(R.string.use_card_reader_pass);
                    } else {
                        imageRes = R.drawable.fenvetix_swipe_triple;
                        promptString = getString(R.string.use_card_reader_swip_or_insert_or_pass);
                    }
                } else {
                    imageRes = R.drawable.pic_sk1;
                    promptString = getString(R.string.use_card_reader_swip_or_insert);
                }
            } else {
                imageRes = R.drawable.fenvetix_swipe_only;
                promptString = getString(R.string.use_card_reader_swipe);
            }
            setPromptText(promptString);
            setPromptImage(imageRes);
        } else {
            super.onProcessEvent(swiperProcessState, swiperInfo);
        }
    }

    /**
     * Builds a new TransFactor from the current paymentInfo each time and keeps it in the field,
     * so downGradeSwipe can restart the same amount and message.
     */
    protected void startTrans(String serviceCode) {

        String amount = paymentInfo.getAmount();
        String additionalMsg = paymentInfo.getAdditionalMsg();
        transFactor = new TransFactor(paymentInfo.getTransType());
        transFactor.setAdditionalMsg(additionalMsg);
        transFactor.setServiceCode(serviceCode);
        transFactor.setAmount(amount);
        swiperController.startCommonTrans(transFactor);
    }

    /**
     * Null until startTrans runs; downGradeSwipe dereferences it.
     */
    private TransFactor transFactor;

    /**
     * Protected so a subclass can send the card data to another endpoint.
     */
    protected ApiRequest createBypassRequest() {

        return ApiRequest.create(this, "v1.0/mfbp/app/payment/convenience/bypass", HttpRequest.RequestMethod.POST, true);
    }

    @Override
    protected void onCardSwiped(SwiperInfo mSwipedCard) {

        ApiRequest request = createBypassRequest();
        try {
            // If the subclass throws while filling, the error is logged and the request is still
            // sent with whatever parameters were added before the throw.
            fillSwipeParams(request.getParams(), mSwipedCard);
        } catch (JSONException e) {
            Logger.print("刷卡参数异常：" + e);
        }

        request.setCallback(this);
        request.execute();
    }

    @Override
    protected void downGradeSwipe() {

        // Reuses the saved factor, so amount, service code and message stay the same and only the
        // downgrade flag changes.
        transFactor.setDownGrade(true);
        swiperController.startCommonTrans(transFactor);
    }

    /**
     * Subclasses add their card and payment fields to the bypass request; a JSONException from
     * here is caught in onCardSwiped.
     */
    protected abstract void fillSwipeParams(RequestParamsLookup params2, SwiperInfo mSwipedCard) throws JSONException;
}
