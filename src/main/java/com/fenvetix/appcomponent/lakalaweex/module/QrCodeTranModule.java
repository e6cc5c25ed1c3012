/*
 * Runs a QR-code payment from a Weex page through a card-swiper device and reports progress back
 * to JavaScript. startSweepCode works on a background thread: it puts the device into scan mode
 * for up to 30 seconds, runs a merchant query, stores order fields from the launching intent on
 * the shared QrCodeTran singleton, and requests an access token. The token callback reads the
 * scanned code back from the device and submits it through b2c. Every status goes to JavaScript
 * through invokeAndKeepAlive, so one JS callback can fire several times, and final payment results
 * are also forwarded to FenvetixWeex's scanCollectionCallBack.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import app.util.AppHelper;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.QrCodeTran;
import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.appcomponent.lakalaweex.model.bean.PayResponse;
import com.fenvetix.appcomponent.lakalaweex.model.bean.TranParams;
import com.fenvetix.appcomponent.paymentManager.bean.ReadSweepInfo;
import com.dorledex.swiper.devicemanager.SwiperDeviceManager;
import com.dorledex.swiper.devicemanager.connection.MultiConnectionManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

import app.protocol.SdkUtils;
import connection.ConnectionManager;
import executor.TaskExecutor;

public class QrCodeTranModule extends WXModule {
    /**
     * Created lazily by whichever method runs first and then reused, so every device call shares
     * one connection manager.
     */
    public SwiperDeviceManager mManagerHandler;

    /**
     * Shows text on the device screen and does nothing when the connection is not a
     * MultiConnectionManager; height is passed through as given (200 for the waiting text, 2 for
     * result texts).
     */
    private void drawWithinTime(String text, int height) {
        if (mManagerHandler == null)
            mManagerHandler = new SwiperDeviceManager(mWXSDKInstance.getContext(), MultiConnectionManager.class);
        ConnectionManager connectionManager = mManagerHandler.connectionManager;
        if (connectionManager instanceof MultiConnectionManager)
            ((MultiConnectionManager) connectionManager).drawWithinTime(text, height);
    }

    /**
     * Turns cardData into bytes with the platform default charset and has the device decode them
     * into payment data; returns null when the connection is not a MultiConnectionManager.
     */
    private ReadSweepInfo readSweepCodeResult(String cardData) {
        if (mManagerHandler == null)
            mManagerHandler = new SwiperDeviceManager(mWXSDKInstance.getContext(), MultiConnectionManager.class);
        ConnectionManager connectionManager = mManagerHandler.connectionManager;
        if (connectionManager instanceof MultiConnectionManager)
            return ((MultiConnectionManager) connectionManager).readSweepCodeResult(0, null, cardData.getBytes());
        return null;
    }

    @JSMethod(uiThread = false)
    public TranParams getTranParams() {
        // Assumes the Weex instance was created with an Activity context; any other context type
        // throws ClassCastException here.
        Activity context = (Activity) mWXSDKInstance.getContext();
        String data = context.getIntent().getStringExtra("param");
        // The order fields arrive as JSON in the launching intent's "param" extra.
        TranParams tranParams = JSON.parseObject(data, TranParams.class);
        return tranParams;
    }

    @JSMethod
    public void startSweepCode(final int amount, final String ksn, final JSCallback callback) {
        if (mManagerHandler == null)
            mManagerHandler = new SwiperDeviceManager(mWXSDKInstance.getContext(), MultiConnectionManager.class);
        // Captured before the thread starts, so the background task uses whichever manager existed
        // at call time.
        final ConnectionManager connectionManager = mManagerHandler.connectionManager;
        // Device calls block, so they run on a TaskExecutor thread instead of the JS thread.
        TaskExecutor.execute("startSweepCode thread", new Runnable() {
            @Override
            public void run() {
                if (connectionManager instanceof MultiConnectionManager) {
                    MultiConnectionManager multiConnectionManager = (MultiConnectionManager) connectionManager;
                    boolean result = false;
                    try {
                        // The amount goes to the device as a whole-number BigDecimal, e.g. 1500
                        // becomes 1500, with no scaling.
                        result = multiConnectionManager.startSweepCodeModule(30, TimeUnit.SECONDS, "消费", new BigDecimal(amount), "请扫码", null, null, null);
                    } catch (Exception e) {
                        // A thrown exception leaves result false, so it is reported exactly like a
                        // refused start.
                        e.printStackTrace();
                    }
                    if (result) {
                        drawWithinTime("正在交易，请稍候...", 200);
                        NativeNetRequest.merQuery(QrCodeTran.getInstance().business, "", new NativeNetRequest.MerQueryCallBack() {
                            @Override
                            public void onSuccess(final String targetMerId, final String targetTermId, String targetMchtName) {
                                HashMap<String, Object> map = new HashMap<>();
                                // Each getTranParams call re-parses the intent extra, so all four
                                // fields come from the same unchanged JSON.
                                map.put("tenantId", getTranParams().tenantId);
                                map.put("orderNo", getTranParams().orderNo);
                                map.put("amount", getTranParams().amount);
                                map.put("X-Device-Location", getTranParams().locationInfo);
                                // These values live on the singleton and are overwritten by the
                                // next transaction.
                                QrCodeTran.getInstance().map = map;
                                QrCodeTran.getInstance().targetMerId = targetMerId;
                                QrCodeTran.getInstance().targetTermId = targetTermId;
                                // The result listener is registered before the token request, so
                                // it is already in place once b2c is sent.
                                QrCodeTran.getInstance().setScanCollectionCallBack(new QrCodeTran.ScanCollectionCallBack() {
                                    @Override
                                    public void onSuccess(PayResponse payResponse) {
                                        HashMap<String, Object> resultMap = AppHelper.mapOfPairs("statusCode", "1002", "message", "");
                                        resultMap.put("data", "");
                                        callback.invokeAndKeepAlive(resultMap);

                                        drawWithinTime("扫码收款成功", 2);
                                        FenvetixWeex.getInstance().scanCollectionCallBack.onSuccess(payResponse);
                                    }

                                    @Override
                                    public void onFail(String failMsg, PayResponse payResponse) {
                                        HashMap<String, Object> resultMap = AppHelper.mapOfPairs("statusCode", "1002", "message", "");
                                        resultMap.put("data", "");
                                        callback.invokeAndKeepAlive(resultMap);
                                        drawWithinTime("扫码收款失败", 2);
                                        FenvetixWeex.getInstance().scanCollectionCallBack.onFail(failMsg, payResponse);
                                    }
                                });
                                QrCodeTran.getInstance().qrCodeAccessToken(ksn, "02101", new QrCodeTran.GetQrCodeAccessTokenCallBack() {
                                    @Override
                                    public void onGetAccessToken(String cardData, String txnId) {
                                        // Status 1000 tells the page that a token arrived and the
                                        // scanned code is about to be submitted.
                                        HashMap<String, Object> resultMap = AppHelper.mapOfPairs("statusCode", "1000", "message", "");
                                        resultMap.put("data", "");
                                        callback.invokeAndKeepAlive(resultMap);

                                        ReadSweepInfo readSweepInfo = readSweepCodeResult(cardData);
                                        drawWithinTime("正在交易，请稍候...", 200);
                                        // The payment bytes are sent as a hex string and their
                                        // length as a decimal string; a length of 64 becomes "64".
                                        QrCodeTran.getInstance().b2c(ksn, "02101", SdkUtils.bytesToHex(readSweepInfo.getPaymentData()), "" + readSweepInfo.getLength(), txnId);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String failMsg) {
                                // Clears the singleton state so no stale values carry over to the
                                // next attempt.
                                QrCodeTran.getInstance().clear();
                                HashMap<String, Object> resultMap = AppHelper.mapOfPairs("statusCode", "1002", "message", "");
                                resultMap.put("data", "");
                                callback.invokeAndKeepAlive(resultMap);
                                drawWithinTime("扫码收款失败", 2);
                                Toast.makeText(mWXSDKInstance.getContext(), failMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Reached when scan mode could not be started; no merchant query runs, and
                        // only status 1003 is reported.
                        HashMap<String, Object> resultMap =
                                AppHelper.mapOfPairs("statusCode", "1003", "message", "");
                        resultMap.put("data", "");
                        callback.invokeAndKeepAlive(resultMap);
                    }
                }
            }
        });
    }
}
