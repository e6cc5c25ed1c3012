package com.fenvetix.appcomponent.lakalaweex.module;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;

import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
 * Page-to-native callbacks of the weex SDK: answers to the events NativeEventManager fires, the data a business
 * page hands back at its end, and hooks the host app overrides (message click, pre-pay).
 */
public class NativeCallBackModule extends WXModule {

    /** Answer of the event page to the last event fired by NativeEventManager.fireEventToWx. */
    @JSMethod(uiThread = true)
    public void onEventCallBack(Map<String, Object> data) {
        NativeEventManager.FireEventToWxCallBack callBack = NativeEventManager.getInstance().callBack;
        if (callBack != null) {
            callBack.onEventCallBack(data);
        }
    }

    /**
     * A business page hands its data to the listener given to FenvetixWeex.startBusiness; the page stays open (the
     * listener's flow closes it, e.g. the reader binding's dialogs finish the top screen, or the page pops itself).
     */
    @JSMethod(uiThread = true)
    public void onPagesBack(Map<String, Object> data) {
        FenvetixWeex.PagesBackListener listener = FenvetixWeex.getInstance().pagesBackListener;
        if (listener != null) {
            listener.onPagesBackListener(data);
        }
    }

    /** A message of the message list was clicked; the host app handles it. */
    @JSMethod
    public void onMessageListClick(Map<String, Object> msgInfoBean) {
    }

    /** Pre-signing before a payment; the host app answers with its agreement data. */
    @JSMethod
    public void onPrePay(Map<String, Object> jsonParams, JSCallback callback) {
    }
}
