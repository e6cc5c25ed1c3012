/*
 * Exposes two overridden native callbacks to Weex pages. onMessageListClick turns a JS message map
 * into a MessageDetailResp and hands it to a MessageClickHandler with the current top activity.
 * onPrePay posts a pre-sign request carrying the "pan" field and answers the JS callback from both
 * onSuccess and onFailure with a map of the same three keys: "lklagreNo", "transType" and
 * "custId". Both methods take their activity from PushSupport's top activity.
 */
package com.fenvetix.shoudanmax.weex.module;

import android.app.Activity;

import config.BusinessFactory;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.module.NativeCallBackModule;
import com.fenvetix.shoudanmax.bean.mobilefinance.MessageDetailResp;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;

import app.util.AppHelper;
import message.MessageClickHandler;
import push.PushSupport;

/**
 * <p>
 * kl_weex_cs重写基类与开放给weex的接口自定义实现
 */
public class KLCSNativeCallBackModule extends NativeCallBackModule {

    /**
     * 收单消息列表-点击
     */
    @Override
    @JSMethod
    public void onMessageListClick(Map<String, Object> msgInfoBean) {
        try {
            // Serializing the untyped map to JSON and parsing it back fills MessageDetailResp
            // wherever a map key matches a bean property; keys without a matching property are
            // simply dropped.
            MessageDetailResp resp = JSON.parseObject(JSON.toJSONString(msgInfoBean), MessageDetailResp.class);
            MessageClickHandler clickHandler = new MessageClickHandler();
            clickHandler.handle(PushSupport.getInstance().getTopActivity(), resp);
        } catch (Exception e) {
            // Any failure in parsing or handling is printed and swallowed, so the Weex side gets
            // no error signal.
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * 准备签约返回协议号
     *
     * @param jsonParams 签约请求参数
     * @param callback 获取到的标识
     */
    @Override
    @JSMethod
    public void onPrePay(Map<String, Object> jsonParams, JSCallback callback) {
        // Without a callback nobody could receive the agreement data, so no request is sent.
        if (callback == null)
            return;

        Activity topActivity = PushSupport.getInstance().getTopActivity();
        // pan stays empty when the key is absent; a present but non-String value makes the cast
        // below throw.
        String pan = "";
        if (jsonParams != null && jsonParams.containsKey("pan"))
            pan = (String) jsonParams.get("pan");

        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("pan", pan);
        RequestBody requestBody1 = builder.buildBody();
        ApiClient.getInstance().api.preSignApi(requestBody1)
                .compose(new BusinessFactory())
                .subscribe(new BaseObserver<ResponseResult>(topActivity, false, false) {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        HashMap<String, Object> map = new HashMap<>();
                        String lklagreNo = "", transType = "", custId = "";
                        // Fields are read only when the call succeeded and retData exists; retData
                        // must be a JSONObject, and a missing key gives null rather than empty.
                        if (result.isSuccess() && result.retData != null) {
                            lklagreNo = ((JSONObject) result.retData).getString("lklagreNo");
                            transType = ((JSONObject) result.retData).getString("transType");
                            custId = ((JSONObject) result.retData).getString("custId");
                        }
                        // All three keys are put in every case, so JS always sees the same map
                        // shape.
                        map.put("lklagreNo", lklagreNo);
                        map.put("transType", transType);
                        map.put("custId", custId);
                        callback.invoke(map);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // custId is added separately so the failure map carries the same three
                        // keys as the success map, all empty.
                        HashMap<String, Object> map = AppHelper.mapOfPairs("lklagreNo", "", "transType", "");
                        map.put("custId", "");
                        callback.invoke(map);
                    }
                });
    }
}
