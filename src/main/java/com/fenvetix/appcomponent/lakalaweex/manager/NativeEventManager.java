/*
 * Singleton bridge that sends native requests to a Weex bundle rendered in one shared
 * WXSDKInstance. asyncRenderWxEventBus waits until the Weex engine is initialised and then renders
 * the nativeEventMap bundle. The bundle comes from a test base URL, the unpacked local assets, or
 * a URL chosen by the stored network environment. Each fire method builds a map holding funcName
 * and params and passes it to fireEventToWx. fireEventToWx stores the given callback in the public
 * callBack field before firing a global event, so only the most recent callback is held. Other
 * methods wrap this path with a binding dialog, face verification or privacy-agreement handling.
 */
package com.fenvetix.appcomponent.lakalaweex.manager;

import app.util.AppHelper;
import app.util.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.util.AppUtil;
import com.fenvetix.appcomponent.lakalaweex.util.AssetsUtil;
import com.fenvetix.appcomponent.lakalaweex.util.DialogFactory;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.appcomponent.lakalaweex.util.ToastUtil;

import path.PathJoiner;

import face.FaceResult;
import face.FaceResultCallback;
import face.FaceVerifier;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生回调weex事件
 */

public class NativeEventManager {

    /**
     * Nested holder for the singleton; the JVM creates INSTANCE when Holder is first initialised,
     * which happens on the first getInstance call.
     */
    public static class Holder{
        private static NativeEventManager INSTANCE = new NativeEventManager();

        private Holder() {
        }
    }

    public static NativeEventManager getInstance() {
        return Holder.INSTANCE;
    }

    public interface FireEventToWxCallBack {
        void onEventCallBack(Map<String, Object> data);
    }

    /**
     * privacyType holds the type passed to the most recent firePrivacyAgreementEventToWx call;
     * callBack holds only the latest callback given to fireEventToWx.
     */
    public String privacyType;
    public FireEventToWxCallBack callBack;
    /**
     * Used to re-post the render attempt while the Weex engine is not yet initialised.
     */
    private Handler mHandler = new Handler();
    /**
     * One instance for the singleton's lifetime, built on the Weex application context, so every
     * event is fired on the same rendered bundle.
     */
    private WXSDKInstance mWXSDKInstance = new WXSDKInstance(WXEnvironment.getApplication());

    private NativeEventManager() {
        // Only render exceptions are acted on: they are logged with their code and message, and
        // the other render events are ignored.
        mWXSDKInstance.registerRenderListener(new IWXRenderListener() {

            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                Log.e("WXSDKInstance Exception", errCode +" | "+msg);
            }
        });
    }

    /**
     * Bundle source priority: the test flag uses renderBaseUrl, then localSource uses the assets
     * directory, then the stored environment type picks a fixed base URL.
     */
    private void nativeRenderWxEventBus() {
        String bundleUrl;
        if (SPUtils.getBoolean("test", false)){
            bundleUrl = SPUtils.getString("renderBaseUrl") + "/business/nativeEventBusMap/nativeEventMap.js";
        }else {
            boolean localSource = SPUtils.getBoolean("localSource",false);
            if (localSource){
                bundleUrl = AssetsUtil.getSourceFilesDir(WXEnvironment.getApplication()) + "/wxsrc/business/nativeEventBusMap/nativeEventMap.js";
            } else {
                FenvetixWeex.Environment environment = SPUtils.getData("netEnv", FenvetixWeex.Environment.class);
                if (environment != null && !TextUtils.isEmpty(environment.type)){
                    // The contains checks run in order, so a type holding both "sit" and "pro"
                    // takes the sit URL; an unmatched type gives an empty URL without a toast.
                    if (environment.type.contains("sit")){
                        bundleUrl = "http://10.177.93.120:38888/mfbp-glove/dist" + "/business/nativeEventBusMap/nativeEventMap.js";
                    }else if (environment.type.contains("uat")) {
                        bundleUrl = "http://10.177.86.161:38888/mfbp-glove/dist" + "/business/nativeEventBusMap/nativeEventMap.js";
                    }else if (environment.type.contains("pro")){
                        bundleUrl = "https://web.example/mfbp-glove/dist" + "/business/nativeEventBusMap/nativeEventMap.js";
                    }else{
                        bundleUrl = "";
                    }
                }else{
                    ToastUtil.getInstance().toast("Sdk暂不可用,页面路径加载错误");
                    bundleUrl = "";
                }
            }
        }

        // The environment is read again here, so apiUrl is passed to the bundle whenever a type is
        // set, including in test and local modes.
        FenvetixWeex.Environment environment = SPUtils.getData("netEnv", FenvetixWeex.Environment.class);
        Map<String, Object> options = new HashMap<>();
        if (environment != null && !TextUtils.isEmpty(environment.type)){
            options.put("apiUrl" ,environment.apiUrl);
        }
        options.put("bundleUrl" ,bundleUrl);

        // Local bundles are read as text and rendered from that template; otherwise the URL itself
        // is rendered, with an empty segment joined on.
        if (SPUtils.getBoolean("localSource", false)){
            String template = WXFileUtils.loadFileOrAsset(bundleUrl, mWXSDKInstance.getContext());
            mWXSDKInstance.render("本地:nativeEventMap", template, options, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            mWXSDKInstance.renderByUrl("nativeEventMap", PathJoiner.join(bundleUrl, ""), options, null, WXRenderStrategy.APPEND_ASYNC);
        }

    }

    /**
     * Re-posts itself every 100 ms until WXSDKEngine reports that it is initialised, then renders
     * once; the retries have no limit.
     */
    public void asyncRenderWxEventBus(){
        if (!WXSDKEngine.isInitialized()){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    asyncRenderWxEventBus();
                }
            },100);
        }else {
           nativeRenderWxEventBus();
        }

    }

    /**
     * 绑定刷卡器
     */
    public void fireBindTerminalEventToWx(final String psamNo, final String mobileNum, final FireEventToWxCallBack callBack){
        // Confirming fires bindTerminal with the stored appId and busId plus the given psamNo and
        // mobileNum. Cancelling finishes the top activity and never calls callBack.
        DialogFactory.getInstance().showAlertDialog(ActivityManager.getInstance().getTopActivity(), "",
                "【开通刷卡器】发现新刷卡器，此刷卡器将与当前用户绑定，下次使用此刷卡器时请用该用户名登录", "取消", "现在绑定",
                1, true, new DialogFactory.ClickCallback() {
                    @Override
                    public void onClick(boolean click) {
                        if (click){
                            Map<String, Object> eventMap = TextHelper.singletonMap("funcName", "bindTerminal");
                            Map<String, Object> params = new HashMap<>();
                            params.put("appId", SPUtils.getString("appId"));
                            params.put("psamNo", psamNo);
                            params.put("mobileNum", mobileNum);
                            params.put("busid", SPUtils.getString("busId"));
                            eventMap.put("params", params);

                            NativeEventManager.getInstance().fireEventToWx(eventMap,callBack);
                        }else {
                            ActivityManager.getInstance().getTopActivity().finish();
                        }
                    }
                });
    }

    /**
     * Replaces the stored callback before firing, so a second call made before the first reply
     * overwrites the first caller's callback.
     */
    public void fireEventToWx(Map<String, Object> eventMap, FireEventToWxCallBack callBack){
        this.callBack = callBack ;
        mWXSDKInstance.fireGlobalEventCallback("qwenhgklfknvdjddop", eventMap);
    }

    /**
     * 活体检测
     * 活体检测透传接口
     */
    public void fireLiveTestEventToWx(final Context context, final String name, final String idCardNo, final FireEventToWxCallBack callBack){
        // context is cast to Activity, so a non-Activity context throws ClassCastException;
        // verification uses the faceLicName stored in SPUtils.
        FaceVerifier.verify(SPUtils.getString("faceLicName"), (Activity) context, new FaceResultCallback() {
            @Override
            public void onResult(FaceResult faceResult) {
                // A null imageData is treated as failure: the caller gets retCode 02 with null
                // retData and no Weex event is fired. Otherwise base64Image is sent as validPhoto.
                if (faceResult.imageData != null){
                    Map<String, Object> eventMap = AppHelper.mapOfPairs("funcId", "", "funcName", "liveTest");

                    Map<String, Object> params = new HashMap<>();
                    params.put("name", name);
                    params.put("idCardNo", idCardNo);
                    params.put("appId", SPUtils.getString("appId"));
                    params.put("systemCode", SPUtils.getString("systemCode"));
                    params.put("validPhoto", faceResult.base64Image);

                    eventMap.put("params", params);
                    DialogFactory.getInstance().showProgressDialog((Activity) context, "正在加载");
                    // The progress dialog is closed only after the caller's callback returns.
                    fireEventToWx(eventMap, new FireEventToWxCallBack() {
                        @Override
                        public void onEventCallBack(Map<String, Object> data) {
                            callBack.onEventCallBack(data);
                            DialogFactory.getInstance().dismissProgress();
                        }
                    });
                }else{
                    Map<String, Object> eventMap = AppHelper.mapOfPairs("retCode", "02", "retMsg", "认证失败，请按照规范动作操作。");
                    eventMap.put("retData", null);
                    callBack.onEventCallBack(eventMap);
                }
            }
        });

    }

    /**
     * 协议管理
     */

    public void firePrivacyAgreementEventToWx(final Context context, String privacyType, final FireEventToWxCallBack callBack) {
        // Convenience overload that always shows the loading dialog.
        firePrivacyAgreementEventToWx(context, privacyType, true, callBack);
    }

    public void firePrivacyAgreementEventToWx(final Context context, final String privacyType, final boolean hasLoading, final FireEventToWxCallBack callBack) {
        this.privacyType = privacyType;

        Map<String, Object> eventMap = AppHelper.mapOfPairs("funcId", "", "funcName", "getUserPrivacyAgreementInfo");

        Map<String, Object> params = TextHelper.singletonMap("privacyType", privacyType);
        params.put("appId", SPUtils.getString("appId"));
        // appVersion is the version code that AppUtil reports for context.
        params.put("appVersion", AppUtil.getInstance(context).getAppVersionCode());

        eventMap.put("params", params);

        if (hasLoading){
            DialogFactory.getInstance().showProgressDialog((Activity) context, "正在加载");
        }
        fireEventToWx(eventMap, new FireEventToWxCallBack() {
            @Override
            public void onEventCallBack(Map<String, Object> data) {
                if (hasLoading){
                    DialogFactory.getInstance().dismissProgress();
                }
                // A reply with click set to true is passed to the caller unchanged; any other
                // reply is read as a success and resultObj envelope.
                if (data != null && data.containsKey("click") && (Boolean) data.get("click")){
                    callBack.onEventCallBack(data);
                }else {
                    // A null reply becomes an empty object, so success stays false and the caller
                    // gets retCode 01.
                    JSONObject infoObject = data == null ? new JSONObject() : new JSONObject(data);
                    boolean success = false;
                    try {
                        success = infoObject.getBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When success is true but resultObj is missing, no callback is made at all.
                    if (success) {
                        JSONObject resultObj = null;
                        try {
                            resultObj = infoObject.getJSONObject("resultObj");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (resultObj != null) {
                            String status = "";
                            try {
                                status = resultObj.getString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Status 00 means the agreement is already signed and returns retCode
                            // 00. Any other or missing status opens the agreement menu business
                            // without calling callBack here.
                            if (!TextUtils.isEmpty(status) && status.equals("00")) {
                                Map<String, Object> eventMap = AppHelper.mapOfPairs("retCode", "00", "retMsg", "协议已经签署");
                                eventMap.put("retData", null);
                                callBack.onEventCallBack(eventMap);
                            } else {
                                // 启动业务
                                FenvetixWeex.getInstance().startBusiness(context,"/business/agreement/agreementmenu.js");
                            }
                        }
                    }else{
                        // Any reply without a true success field is reported as retCode 01 with
                        // null retData.
                        Map<String, Object> eventMap = AppHelper.mapOfPairs("retCode", "01", "retMsg", "网络异常");
                        eventMap.put("retData", null);
                        callBack.onEventCallBack(eventMap);
                    }
                }


            }
        });
    }
}
