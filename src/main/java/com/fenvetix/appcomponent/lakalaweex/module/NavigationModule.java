/*
 * Lets a page open and close native screens, with subclasses choosing the screen class. push
 * passes url and, when present, param as extras. It adds FLAG_ACTIVITY_NEW_TASK when the
 * instance's context is not an activity, as Android requires for such starts. Both methods answer
 * at once, without waiting for the page to open or close.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.activity.WxBaseActivity;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
 * The pages' navigator: push opens the page at param.url in the screen that getRenderClass names, pop closes the
 * current page. Both answer "WX_SUCCESS".
 */
public abstract class NavigationModule extends WXModule {

    public abstract Class<? extends WxBaseActivity> getRenderClass();

    @JSMethod
    public void push(JSONObject param, JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        Intent intent = new Intent(context, getRenderClass());
        intent.putExtra("url", param.getString("url"));
        // param is stored in its string form; without the key, no param extra is set.
        if (param.containsKey("param")) {
            intent.putExtra("param", param.getString("param"));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // "WX_SUCCESS" only means startActivity returned; the new page may still fail to render.
        if (callback != null) {
            callback.invoke("WX_SUCCESS");
        }
    }

    @JSMethod
    public void pop(JSONObject param, JSCallback callback) {
        // With a non-activity context nothing closes, yet "WX_SUCCESS" is still sent; param is
        // never read.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
        if (callback != null) {
            callback.invoke("WX_SUCCESS");
        }
    }
}
