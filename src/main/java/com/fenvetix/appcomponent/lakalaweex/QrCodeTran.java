/*
 * Sends the scan-payment calls as JSON POSTs on OkHttp's background threads and hands each answer
 * back through the private Answer callback, on the main thread for every request that was actually
 * sent. The phone-code flow (startPhoneScanPay) and the terminal flow both finish in deliverPay.
 * In the terminal flow, the caller takes the txnId from the qrCodeAccessToken answer and passes it
 * into b2c. deliverPay reports to whichever ScanCollectionCallBack is stored when the answer
 * arrives, while startQuery answers its own callback. The order map and the target merchant and
 * terminal ids are shared fields, so they must be filled before b2c, and clear drops them together
 * with the pending callback.
 */
package com.fenvetix.appcomponent.lakalaweex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.model.bean.PayResponse;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.library.util.EnvConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Scan-code payments against the SDK's trade host (FenvetixWeex.Environment.apiTransUrl, bearer accessToken):
 * the phone's own code (startPhoneScanPay), the terminal's scan (qrCodeAccessToken then b2c, results to
 * scanCollectionCallBack) and the order query (startQuery). One shared instance holds the order of the current scan.
 */
public class QrCodeTran {
    /**
     * Relative paths appended directly to EnvConfig.url(apiTransUrl) in post, with no separator
     * added between them.
     */
    static final String PATH_PHONE_PAY = "qrcode/api/v1/c2b";
    static final String PATH_ACCESS_TOKEN = "qrcode/api/v1/accessToken";
    static final String PATH_B2C = "qrcode/api/v1/b2c";
    static final String PATH_QUERY = "qrcode/api/v1/query";

    public interface ScanCollectionCallBack {
        void onSuccess(PayResponse payResponse);

        void onFail(String failMsg, PayResponse payResponse);
    }

    public interface OnlyQueryCallBack {
        void onIsSuccess(boolean isSuccess, String msg);
    }

    public interface GetQrCodeAccessTokenCallBack {
        void onGetAccessToken(String cardData, String txnId);
    }

    private static final QrCodeTran INSTANCE = new QrCodeTran();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String business = "DORLEDEX";
    /**
     * Order parameters of the current scan. startPhoneScanPay sets them as a copy of the caller's
     * map, and b2c merges them first into its body; the field is public, so it can also be set
     * directly.
     */
    public Map<String, Object> map;
    /**
     * Sent as they stand in every b2c body; when still null, the key is put with a null value.
     */
    public String targetMerId;
    public String targetTermId;
    /**
     * Read by deliverPay only when an answer arrives, so a callback replaced or cleared while a
     * request is in flight gets, or loses, that answer.
     */
    private ScanCollectionCallBack scanCollectionCallBack;

    public static QrCodeTran getInstance() {
        return INSTANCE;
    }

    public void setScanCollectionCallBack(ScanCollectionCallBack scanCollectionCallBack) {
        this.scanCollectionCallBack = scanCollectionCallBack;
    }

    /** Forgets the order of the current scan. */
    public void clear() {
        map = null;
        targetMerId = null;
        targetTermId = null;
        // With the callback gone, deliverPay returns early, so answers to requests still in flight
        // are dropped.
        scanCollectionCallBack = null;
    }

    /** Pays the order in parameters (orderNo, amount in fen, tenantId, X-Device-Location) with the phone's code. */
    public void startPhoneScanPay(Map parameters, Activity activity, ScanCollectionCallBack callBack) {
        // The copy keeps later changes to the caller's map out of the stored order; a null
        // parameters map throws here before any request is made.
        map = new HashMap<String, Object>(parameters);
        scanCollectionCallBack = callBack;
        // The whole order map becomes the request body, and the answer goes to deliverPay, so
        // success needs busRetcode "000000".
        post(PATH_PHONE_PAY, new JSONObject(map), new Answer() {
            @Override
            public void on(JSONObject body, String error) {
                deliverPay(body, error);
            }
        });
    }

    /** Asks for the trade token of the terminal ksn; the answer carries the data to show and the trade id. */
    public void qrCodeAccessToken(String ksn, String busiCode, final GetQrCodeAccessTokenCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("ksn", ksn);
        body.put("busiCode", busiCode);
        post(PATH_ACCESS_TOKEN, body, new Answer() {
            @Override
            public void on(JSONObject answer, String error) {
                // A missing answer or a missing retData is reported as a failure through the
                // stored ScanCollectionCallBack, not through callBack, using the fallback message
                // when the request itself went through; callBack only ever sees cardData and
                // txnId.
                JSONObject data = answer == null ? null : answer.getJSONObject("retData");
                if (data == null) {
                    deliverPay(answer, error == null ? "获取交易令牌失败" : error);
                } else {
                    callBack.onGetAccessToken(data.getString("cardData"), data.getString("txnId"));
                }
            }
        });
    }

    /** Pays the current order with the payment code read by the terminal. */
    public void b2c(String ksn, String busiCode, String paymentData, String length, String txnId) {
        JSONObject body = new JSONObject();
        // Order keys go in first so the terminal fields put below win on a name clash; with no
        // stored order, only the terminal fields are sent.
        if (map != null) {
            body.putAll(map);
        }
        body.put("ksn", ksn);
        body.put("busiCode", busiCode);
        body.put("paymentData", paymentData);
        body.put("length", length);
        body.put("txnId", txnId);
        body.put("targetMerId", targetMerId);
        body.put("targetTermId", targetTermId);
        post(PATH_B2C, body, new Answer() {
            @Override
            public void on(JSONObject answer, String error) {
                deliverPay(answer, error);
            }
        });
    }

    /** Queries the state of order mfbpOrderNo; isSuccess only when it is paid. */
    public void startQuery(Context context, String targetMerId, String targetTermId, String mfbpOrderNo, final OnlyQueryCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("targetMerId", targetMerId);
        body.put("targetTermId", targetTermId);
        body.put("mfbpOrderNo", mfbpOrderNo);
        post(PATH_QUERY, body, new Answer() {
            @Override
            public void on(JSONObject answer, String error) {
                PayResponse response = answer == null ? null : answer.toJavaObject(PayResponse.class);
                // Worked: retData {busRetcode "100000", busRetmsg "m"} gives paid false and msg
                // "m"; no retData but retMsg "r" gives false and "r"; a failed request gives false
                // and its error text.
                boolean paid = response != null && response.getRetData() != null && "000000".equals(response.getRetData().getBusRetcode());
                String msg = error != null ? error : response == null ? "" : response.getRetData() != null ? response.getRetData().getBusRetmsg() : response.getRetMsg();
                callBack.onIsSuccess(paid, msg);
            }
        });
    }

    private void deliverPay(JSONObject answer, String error) {
        // Read once at delivery time; with no callback stored, the answer is dropped silently.
        ScanCollectionCallBack callBack = scanCollectionCallBack;
        if (callBack == null) {
            return;
        }
        PayResponse response = answer == null ? null : answer.toJavaObject(PayResponse.class);
        // Only an error-free answer whose retData.busRetcode is "000000" succeeds. "100000" (still
        // processing) lands in onFail with an empty message and the parsed response, which is null
        // when the request failed.
        if (error == null && response != null && response.getRetData() != null && "000000".equals(response.getRetData().getBusRetcode())) {
            callBack.onSuccess(response);
        } else {
            callBack.onFail(error == null ? "" : error, response);
        }
    }

    private interface Answer {
        /** body is the parsed answer (null on failure); error is null when the request went through. */
        void on(JSONObject body, String error);
    }

    private void post(String path, JSONObject body, final Answer answer) {
        // The environment, token and app id are read from SPUtils on every call, so a change there
        // takes effect on the next request.
        FenvetixWeex.Environment environment = SPUtils.getData("netEnv", FenvetixWeex.Environment.class);
        // Without a stored trade host, the answer is given at once on the caller's thread, not
        // through reply and the main-thread handler.
        if (environment == null || TextUtils.isEmpty(environment.apiTransUrl)) {
            answer.on(null, "Sdk暂不可用");
            return;
        }
        Request request = new Request.Builder().url(EnvConfig.url(environment.apiTransUrl) + path)
                .header("authorization", "Bearer " + SPUtils.getString("accessToken"))
                .header("X-APPID", SPUtils.getString("appId"))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .build();
        // Both outcomes go through reply, so Answer.on runs on the main looper for every request
        // that was enqueued.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(answer, null, "网络异常");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String text;
                try {
                    // Every HTTP status is read the same way; only failing to read or parse the
                    // body counts as an error.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    reply(answer, null, "网络异常");
                    return;
                }
                JSONObject parsed = null;
                try {
                    parsed = JSON.parseObject(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that fastjson cannot turn into a JSONObject leaves parsed null and yields
                // the parse-error message.
                reply(answer, parsed, parsed == null ? "数据解析出错" : null);
            }
        });
    }

    /**
     * Posting to the main-looper handler lets the callbacks touch views; the handler lives as long
     * as the shared instance.
     */
    private void reply(final Answer answer, final JSONObject body, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer.on(body, error);
            }
        });
    }
}
