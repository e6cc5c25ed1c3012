package com.fenvetix.shoudanmax.bll.business.auth;

import com.alibaba.fastjson.JSON;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.datadefine.DorledexRegisterInfo;

/**
 * Business requests of the older account screens (face check result, a stock merchant's settlement
 * account, merchant info, trade records), sent through the belrivio request layer; the answer goes
 * to the platform ResponseCallback.
 */
public class BindCardBll {

    private static final BindCardBll instance = new BindCardBll();

    public static BindCardBll getInstance() {
        return instance;
    }

    private static ApiRequest request(String path, HttpRequest.RequestMethod method, boolean showLoading) {
        return ApiRequest.createWithLoading(showLoading ? ApplicationEx.getInstance().getTopActivity() : null, path, method, showLoading);
    }

    /** POST v1.0/merchant/sendBiopsyResult {isBiopsy 1|0, message}: the face check's result. */
    public void submitAuthResult(boolean isPass, String message, ResponseCallback callback, boolean showLoading, boolean ignorePhoto) {
        ApiRequest request = request("v1.0/merchant/sendBiopsyResult", HttpRequest.RequestMethod.POST, showLoading);
        request.requestParams.putString("isBiopsy", isPass ? "1" : "0");
        request.requestParams.putString("message", "Android:" + message);
        request.setCallback(callback);
        request.execute();
    }

    public void uploadFaceResult(boolean isPass, String message, ResponseCallback callback, boolean showLoading, boolean ignorePhoto) {
        submitAuthResult(isPass, message, callback, showLoading, ignorePhoto);
    }

    /** POST v1.0/merchantRegister/stockRegister: a stock merchant's data with its settlement account. */
    public void registerMerchant(boolean showLoading, DorledexRegisterInfo info, ResponseCallback callback) {
        ApiRequest request = request("v1.0/merchantRegister/stockRegister", HttpRequest.RequestMethod.POST, showLoading);
        info.putInto(request.requestParams);
        request.setCallback(callback);
        request.execute();
    }

    /** GET v1.0/merchant/query: the merchant info, saved to the session before the callback hears it. */
    public void queryMerchantInfo(boolean isBiopsy, String customerNo, final ResponseCallback callback, boolean showLoading, boolean isGetToken) {
        ApiRequest request = request("v1.0/merchant/query", HttpRequest.RequestMethod.GET, showLoading);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices result) {
                if (result.isSuccess()) {
                    DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson(JSON.parseObject(result.retData));
                }
                callback.onResult(result);
            }

            @Override
            public void onConnectError(HttpConnectEvent event) {
                callback.onConnectError(event);
            }
        });
        request.execute();
    }

    /** POST v1.0/trade/queryTradeRecords {pageNo, startTime, endTime, busid}: a page of the merchant's trades. */
    public void queryTradeRecords(boolean showLoading, int pageNo, String startTime, String endTime, String busid, ResponseCallback callback) {
        ApiRequest request = request("v1.0/trade/queryTradeRecords", HttpRequest.RequestMethod.POST, showLoading);
        request.requestParams.putString("pageNo", String.valueOf(pageNo));
        request.requestParams.putString("startTime", startTime);
        request.requestParams.putString("endTime", endTime);
        request.requestParams.putString("busid", busid);
        request.setCallback(callback);
        request.execute();
    }
}
