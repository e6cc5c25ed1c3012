/*
 * Weex module that lets JS pages trigger native actions. Menu and ad clicks convert the incoming
 * string map into a bean through a fastjson round-trip and route it through NativeNavigator.
 * gotoLogin logs out through SessionBridge, and onFaceAuth runs FaceAuthManager and reports a
 * boolean "isSuccess". scanPayQuery passes three order identifiers to QrCodeTran and returns
 * "isSuccess" and "msg". The two share methods and onNativeClick open screens directly. Every
 * method except scanPayQuery acts on PushSupport's top activity, while scanPayQuery uses the Weex
 * instance context.
 */
package com.fenvetix.shoudanmax.weex.module;

import app.dorledex.bridge.SessionBridge;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.bean.AppMenuBean;
import com.common.ui.bean.CommonAdverBean;
import com.fenvetix.appcomponent.lakalaweex.QrCodeTran;
import com.fenvetix.shoudanmax.dorledex.WeiBoFilterRespActivity;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

import app.navigation.NativeNavigator;
import push.PushSupport;

/**
 * <p>
 *     weex自定义模块
 */
public class KLCSNativeEventModule extends WXModule {

    private static final String TAG = "KLCSNativeEventModule";

    @JSMethod(uiThread = true)
    public void onMenuClick(Map<String, String> params) {
        AppMenuBean menu = null;
        try {
            // Keys in params become AppMenuBean properties by name; a map with no matching keys
            // yields a bean with default fields.
            menu = JSON.parseObject(JSON.toJSONString(params), AppMenuBean.class);
            Activity activity = PushSupport.getInstance()
                    .getTopActivity();
            NativeNavigator.getInstance().openMenu(activity, menu);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @JSMethod(uiThread = true)
    public void onAdClick(Map<String, String> params) {
        CommonAdverBean bean = null;
        try {
            bean = JSON.parseObject(JSON.toJSONString(params), CommonAdverBean.class);
            Activity activity = PushSupport.getInstance()
                    .getTopActivity();
            NativeNavigator.getInstance().openAdUrl(activity, bean);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @JSMethod
    public void gotoLogin() {
        Activity activity = PushSupport.getInstance()
                .getTopActivity();
        SessionBridge bridge = SessionBridge.getInstance();
        // Going to login is done by logging out the session against the activity currently on top.
        bridge.logout(activity);
    }

    @JSMethod(uiThread = true)
    public void onFaceAuth(final JSCallback callback) {

        // One map is shared by both callback hooks, so each result reuses it with "isSuccess"
        // overwritten.
        final Map<String, Object> params = new HashMap<>();
        Activity activity = PushSupport.getInstance()
                .getTopActivity();
        FaceAuthManager authManager = new FaceAuthManager();
        authManager.callback = new FaceAuthManager.AuthCallback() {
            @Override
            public void showConfirmDialog(FragmentActivity fragmentActivity, FaceAuthManager faceAuthManager, String msg, boolean isCancel, String cancelBtn, String confirmBtn, String confirmBtnTitle) {
                // The confirm-dialog hook is treated as failure: no dialog is shown here, its
                // texts are ignored, and JS gets isSuccess false.
                params.put("isSuccess", false);
                callback.invoke(params);
            }

            @Override
            public void onSuccess(String token, String UUID, String healthCode) {
                // Token, UUID and healthCode are not passed on; JS only learns that authentication
                // succeeded.
                params.put("isSuccess", true);
                callback.invoke(params);
            }
        };
        // The callback is assigned before starting so results can reach it; the top activity must
        // be a FragmentActivity or the cast throws.
        authManager.startFaceAuth((FragmentActivity) activity);
    }

    @JSMethod
    public void scanPayQuery(Map<String, String> params,
                             final JSCallback callback) {
        // Missing keys give null identifiers, which are passed to the query as they are; a null
        // params map would throw here.
        String targetMerId = params.get("targetMerId");
        String targetTermId = params.get("targetTermId");
        String mfbpOrderNo = params.get("mfbpOrderNo");
        QrCodeTran qrcodeTran = QrCodeTran.getInstance();
        // The Weex instance context is used here instead of the top activity.
        qrcodeTran.startQuery(mWXSDKInstance.getContext(), targetMerId, targetTermId, mfbpOrderNo, new QrCodeTran.OnlyQueryCallBack() {
            @Override
            public void onIsSuccess(boolean isSuccess, String msg) {
                // The query outcome is packed into a two-key JSON object, for example
                // {"isSuccess":false,"msg":"..."}.
                JSONObject result = new JSONObject();
                result.put("isSuccess", isSuccess);
                result.put("msg", msg);
                callback.invoke(result);
            }
        });
    }

    //微信好友分享url
    @JSMethod(uiThread = true)
    public void shareToWeChatFriendWithUrl(String title, String url) {
        Activity activity = PushSupport.getInstance()
                .getTopActivity();
        // The share itself is delegated to WeiBoFilterRespActivity through intent extras; the
        // "type" extra is the only difference from the moment share below.
        Intent intent = new Intent(activity, WeiBoFilterRespActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", "wechat_friend");
        intent.putExtra("from",3);
        activity.startActivity(intent);
    }

    //微信朋友圈分享url
    @JSMethod(uiThread = true)
    public void shareToWeChatMomentWithUrl(String title, String url) {
        Activity activity = PushSupport.getInstance()
                .getTopActivity();
        // The extras match the friend share except that "type" is "wechat_moment".
        Intent intent = new Intent(activity, WeiBoFilterRespActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", "wechat_moment");
        intent.putExtra("from",3);
        activity.startActivity(intent);
    }


    //原生打开H5链接
    @JSMethod(uiThread = true)
    public void onNativeClick(Map<String, String> params) {
        CommonAdverBean bean = null;
        try {
            String url = params.get("url");
            bean = new CommonAdverBean();
            // Only the url is set on the bean, so openAdUrl receives a bare link with every other
            // ad field left at its default.
            bean.setUrl(params.get("url"));
            Activity activity = PushSupport.getInstance()
                    .getTopActivity();
            NativeNavigator.getInstance().openAdUrl(activity, bean);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed open is silent to the page.
            e.printStackTrace();
            e.getMessage();
        }
    }
}
