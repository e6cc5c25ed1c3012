/*
 * Handles the HTTP reply to the message-list fetch and reports it to an event callback as a map of
 * retCode, retMsg and retData. A parseable body with success true gives code 00 and the first
 * element of resultObj.data. A body that fails to parse or is not successful gives 02, and a
 * transport failure gives 01. When Constant.isProc is false, each exchange is also printed through
 * MyPrinter with the request params and requestKey.
 */
package msg.fetch;

import app.http.HttpResponse;
import app.http2.StringResponseCallback;
import app.util.AppHelper;
import com.fenvetix.appcomponent.lakalaweex.Constant;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager.FireEventToWxCallBack;
import com.fenvetix.appcomponent.lakalaweex.model.Response;
import com.fenvetix.appcomponent.lakalaweex.util.log.MyPrinter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchMsgListCallback extends StringResponseCallback {
    public final FireEventToWxCallBack callback;
    public final Map params;
    public final String requestKey;

    public FetchMsgListCallback(FireEventToWxCallBack commonEventCallback, Map params, String requestKey) {
        this.callback = commonEventCallback;
        this.params = params;
        this.requestKey = requestKey;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        JSONObject json;
        HashMap result = new HashMap();
        try {
            // On a parse failure the 02 result is sent here and json stays null, so the later
            // branch sends nothing more; the log below still runs, without data.
            json = new JSONObject(httpResponse.body);
        } catch (JSONException e) {
            json = null;
            result.put("retCode", "02");
            result.put("retMsg", "请求失败");
            result.put("retData", null);
            this.callback.onEventCallBack(result);
            e.printStackTrace();
        }
        if (!Constant.isProc) {
            Response response = new Response();
            int code = httpResponse.code;
            response.status = code;
            // ok is true only for statuses 200 to 299.
            response.ok = code >= 200 && code <= 299;
            response.statusText = httpResponse.message;
            if (json != null) {
                response.data = json.toString();
            }
            MyPrinter.printJsonRequestByParams("qry/api/v1/mp/fetchMsgList", "post", this.params, this.requestKey, response);
        }
        if (json != null) {
            boolean success = false;
            try {
                // A missing or non-boolean success field throws, is caught and leaves success
                // false, so the reply becomes 02.
                success = json.getBoolean("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (success) {
                JSONObject retData = new JSONObject();
                JSONObject resultObj = json.optJSONObject("resultObj");
                result.put("retCode", "00");
                result.put("retMsg", "请求成功");
                // retData stays an empty JSONObject unless data is a non-empty array; only its
                // first element is passed on.
                if (resultObj != null && resultObj.has("data") && resultObj.optJSONArray("data") != null && resultObj.optJSONArray("data").length() > 0) {
                    retData = resultObj.optJSONArray("data").optJSONObject(0);
                }
                result.put("retData", retData);
                this.callback.onEventCallBack(result);
                return;
            }
            result.put("retCode", "02");
            result.put("retMsg", "请求失败");
            result.put("retData", null);
            this.callback.onEventCallBack(result);
        }
    }

    @Override
    public void onFail(int status, String message, Throwable throwable) {
        if (!Constant.isProc) {
            Response response = new Response();
            response.status = status;
            response.ok = false;
            String errorMessage = throwable.getMessage();
            response.statusText = errorMessage;
            response.errInfo = errorMessage;
            MyPrinter.printJsonRequestByParams("qry/api/v1/mp/fetchMsgList", "post", this.params, this.requestKey, response);
        }
        // Any transport failure is reported as 01 with a null retData.
        HashMap<String, Object> result = AppHelper.mapOfPairs("retCode", "01", "retMsg", "网络异常");
        result.put("retData", null);
        this.callback.onEventCallBack(result);
    }

    @Override
    public void progress(float fraction, long totalLength) {
    }
}
