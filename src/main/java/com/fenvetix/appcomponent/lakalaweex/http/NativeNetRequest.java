/*
 * Sends two JSON POST requests to the backend and turns their envelope replies into simple success
 * or failure callbacks. oauthSdk stores appId, appKey and thirdPartUserId, and on success the
 * accessToken, in SPUtils. merQuery reads those stored values back to build its Bearer
 * authorization, X-APPID and trace headers, so it depends on oauthSdk having succeeded first. Both
 * handlers parse the body as a JSONObject and read its boolean success field. They then take data
 * from resultObj or the first errorMsg of errorContext.errorStack. When Constant.isProc is false,
 * each response or transport failure is also printed through MyPrinter together with the request
 * headers and body.
 */
package com.fenvetix.appcomponent.lakalaweex.http;

import app.util.AppHelper;
import app.util.StringHelper;
import app.util.TextHelper;

import android.text.TextUtils;

import app.http.HttpResponse;

import com.fenvetix.appcomponent.lakalaweex.Constant;
import com.fenvetix.appcomponent.lakalaweex.model.Response;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.appcomponent.lakalaweex.util.log.MyPrinter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.body.JsonRequest;
import client.HttpClient;
import app.http2.StringResponseCallback;

public class NativeNetRequest {

    /**
     * Any status from 200 through 299 inclusive counts as ok, so 204 gives true and 300 gives
     * false; the result only feeds the logged Response, not the callbacks.
     */
    private static boolean isOk(int code) {
        return code >= 200 && code <= 299;
    }

    /**
     * Result of oauthSdk: onSuccess comes only after the access token has been stored, and onFail
     * carries an authorization-failure message.
     */
    public interface OauthSdkCallBack {
        void onSuccess();
        void onFail(String errMsg);
    }

    /**
     * Result of merQuery: onSuccess carries shopNo, termId and mobile from the first record that
     * the server returns.
     */
    public interface MerQueryCallBack {
        void onSuccess(String shopNo, String termId, String mobile);
        void onFail(String errMsg);
    }

    /**
     * Queries merchant data for busId, optionally narrowed by shopNo, using the appId, accessToken
     * and systemCode saved earlier.
     */
    public static void merQuery(String busId, String shopNo, final MerQueryCallBack merQueryCallBack){
        String appId = SPUtils.getString("appId");
        // A random UUID with its dashes removed is 32 hex characters; the same value is sent as
        // the X-Trace-Id header and the traceId body field, so both can be matched.
        String uuID = UUID.randomUUID().toString().replace("-","");

        final Map<String, String> headParams = TextHelper.singletonMap("Content-Type", "application/json");
        // The header value is "Bearer " followed by whatever token oauthSdk last stored.
        String stringBuilder = StringHelper.newBuilderOf("Bearer ").
                append(SPUtils.getString("accessToken")).toString();
                headParams.put("authorization", stringBuilder);
                headParams.put("X-APPID", appId);
                headParams.put("X-Trace-Id", uuID);


        Map<String, String> request = new HashMap<>();
        request.put("appId", appId);
        request.put("traceId", uuID);
        request.put("systemCode", SPUtils.getString("systemCode"));
        request.put("busId", busId);
        // shopNo is added only when non-empty, so null and "" both leave the key out of the body.
        if (!TextUtils.isEmpty(shopNo)){
            request.put("shopNo", shopNo);
        }

        // Kept final because both callbacks reuse the same body string when logging.
        final String JsonBody = new JSONObject(request).toString();

        JsonRequest jsonRequest = new JsonRequest("tesseract/api/v1/merQuery", headParams, null, null, JsonBody);
        HttpClient httpClient = new HttpClient(jsonRequest);
        httpClient.execute(new StringResponseCallback() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {

                // If the body is not valid JSON, object stays null, the parse-error message is
                // reported once, and the success and error branches below are skipped.
                JSONObject object = null;
                try {
                    object = new JSONObject(httpResponse.body);
                }catch (JSONException e){
                    merQueryCallBack.onFail("获取商户信息:数据解析出错");
                    e.printStackTrace();
                }
                // The debug log is written after any parse failure has already been reported; if
                // parsing failed, data stays unset.
                if (!Constant.isProc){
                    Response response = new Response();
                    response.status = httpResponse.code;
                    response.ok = isOk(httpResponse.code);
                    response.statusText = httpResponse.message;

                    if (object != null) {
                        response.data = object.toString();
                    }
                    MyPrinter.printJsonRequestByParams("tesseract/api/v1/merQuery","post",headParams,JsonBody,response);
                }

                boolean success = false;
                if (object != null) {
                    try {
                        // getBoolean throws when success is absent or not a boolean; the handler
                        // then reports one parse error and returns.
                        success = object.getBoolean("success");
                    }catch (JSONException e){
                        merQueryCallBack.onFail("获取商户信息:数据解析出错");
                        e.printStackTrace();
                        return;
                    }

                    if (success){
                        try {
                            JSONArray resultObjs = object.getJSONArray("resultObj");
                            // Only the first entry of resultObj is used, and an empty array is
                            // reported as the feature not being enabled. A missing field in that
                            // entry throws and is reported as a parse error.
                            if (resultObjs != null && resultObjs.length() > 0 && resultObjs.getJSONObject(0) != null){
                                String shopNo = resultObjs.getJSONObject(0).getString("shopNo");
                                String termId = resultObjs.getJSONObject(0).getString("termId");
                                String mobile = resultObjs.getJSONObject(0).getString("mobile");
                                merQueryCallBack.onSuccess(shopNo, termId,  mobile);
                            }else {
                                merQueryCallBack.onFail("商户未开通此功能");
                            }
                        }catch (JSONException e){
                            merQueryCallBack.onFail("获取商户信息:数据解析出错");
                            e.printStackTrace();
                        }
                    }else {
                        // If errorContext is missing, the parse-error message is sent once and the
                        // null check below skips the errorStack lookup.
                        JSONObject errorContext = null;
                        try {
                            errorContext = object.getJSONObject("errorContext");
                        }catch (JSONException e){
                            merQueryCallBack.onFail("获取商户信息:数据解析出错");
                            e.printStackTrace();
                        }
                        if (errorContext != null) {
                            try {
                                JSONArray errorStack = errorContext.getJSONArray("errorStack");
                                // An empty errorStack makes getJSONObject(0) throw, which is
                                // reported as a parse error; otherwise the server's errorMsg is
                                // passed through without a prefix.
                                String errorMsg = errorStack.getJSONObject(0).getString("errorMsg");
                                merQueryCallBack.onFail(errorMsg);
                            }catch (JSONException e){
                                merQueryCallBack.onFail("获取商户信息:数据解析出错");
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFail(int code, String message, Throwable e) {
                // Transport failure: the log records the Throwable's message, while the caller
                // receives the client's message argument.
                if (!Constant.isProc){
                    Response response = new Response();
                    response.status = code;
                    response.ok = false;
                    response.errInfo =  response.statusText = e.getMessage();
                    MyPrinter.printJsonRequestByParams("tesseract/api/v1/merQuery","post",headParams,JsonBody,response);
                }

                merQueryCallBack.onFail(message);
            }

            @Override
            public void progress(float fraction, long total) {

            }
        });

    }

    /**
     * Exchanges appId, appKey and thirdPartUserId for an access token; if any of them is null or
     * empty, it fails at once and sends no request.
     */
    public static void oauthSdk(final String appId, final String appKey , String thirdPartUserId, final OauthSdkCallBack oauthSdkCallBack){
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(thirdPartUserId)){
            oauthSdkCallBack.onFail("Sdk授权失败:授权参数不能为空");
            return;
        }

        final Map<String, String> headParams = TextHelper.singletonMap("Content-Type", "application/json");
        Map<String, String> request = AppHelper.mapOfPairs("appId", appId, "appKey", appKey);
        request.put("thirdPartUserId", thirdPartUserId);

        // Credentials are saved before the request goes out, so they remain stored even when the
        // token fetch fails.
        SPUtils.putString("appId", appId);
        SPUtils.putString("appKey", appKey);
        SPUtils.putString("thirdPartUserId", thirdPartUserId);

        final String JsonBody = new JSONObject(request).toString();
        JsonRequest jsonRequest = new JsonRequest("necklace/oauth/fetchAccessToken", headParams, null, null, JsonBody);
        HttpClient httpClient = new HttpClient(jsonRequest);
        httpClient.execute(new StringResponseCallback() {
            @Override
            public void onFail(int code, String message, Throwable e) {
                if (!Constant.isProc){
                    Response response = new Response();
                    response.status = code;
                    response.ok = false;
                    response.errInfo =  response.statusText = e.getMessage();
                    MyPrinter.printJsonRequestByParams("necklace/oauth/fetchAccessToken","post",headParams,JsonBody,response);
                }

                // Joins the failure prefix, the status code and the Throwable's message into one
                // string.
                oauthSdkCallBack.onFail(TextHelper.newBuilderWithIntPart("Sdk授权失败:",code, " ").append(e.getMessage()).toString());
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {

                JSONObject entity = null;
                try {
                    entity = new JSONObject(httpResponse.body);
                } catch (JSONException e) {
                    oauthSdkCallBack.onFail("Sdk授权失败:数据解析错误");
                    e.printStackTrace();
                }

                if (!Constant.isProc){
                    Response response = new Response();
                    response.status = httpResponse.code;
                    response.ok = isOk(httpResponse.code);
                    response.statusText = httpResponse.message;

                    if (entity != null) {
                        response.data = entity.toString();
                    }
                    MyPrinter.printJsonRequestByParams("necklace/oauth/fetchAccessToken","post",headParams,JsonBody,response);
                }

                boolean success = false;
                if (entity != null) {
                    try {
                        // Unlike merQuery, a missing success field is only printed; success stays
                        // false and the flow falls into the error branch.
                        success = entity.getBoolean("success");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    if (success){
                        JSONObject resultObj = null;
                        try {
                            resultObj = entity.getJSONObject("resultObj");
                        }catch (JSONException e){
                            oauthSdkCallBack.onFail("Sdk授权失败:数据解析错误");
                            e.printStackTrace();
                        }
                        if (resultObj != null) {
                            try {
                                // The token is saved only after it has been read. A missing
                                // accessToken leaves the stored value unchanged and reports a
                                // parse error instead of success.
                                String accessToken = resultObj.getString("accessToken");
                                SPUtils.putString("accessToken", accessToken);
                                oauthSdkCallBack.onSuccess();
                            } catch (JSONException e){
                                oauthSdkCallBack.onFail("Sdk授权失败:数据解析错误");
                                e.printStackTrace();
                            }
                        }
                    }else {
                        // Unlike merQuery, the lookup failure is only printed here, so the else
                        // branch below sends a single parse-error callback.
                        JSONObject errorContext = null;
                        try {
                            errorContext = entity.getJSONObject("errorContext");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (errorContext != null) {
                            try {
                                JSONArray errorStack = errorContext.getJSONArray("errorStack");
                                String errorMsg = errorStack.getJSONObject(0).getString("errorMsg");
                                // The server's first errorMsg is prefixed with the
                                // authorization-failure text; an empty errorStack throws and
                                // becomes a parse error.
                                oauthSdkCallBack.onFail("Sdk授权失败:" + errorMsg);
                            }catch (JSONException e){
                                oauthSdkCallBack.onFail("Sdk授权失败:数据解析错误");
                                e.printStackTrace();
                            }
                        }else {
                            oauthSdkCallBack.onFail("Sdk授权失败:数据解析错误");
                        }
                    }
                }

            }

            @Override
            public void progress(float fraction, long total) {

            }
        });
    }
}
