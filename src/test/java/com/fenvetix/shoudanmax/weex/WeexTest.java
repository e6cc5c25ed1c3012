package com.fenvetix.shoudanmax.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.component.CusWXWeb;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.appcomponent.lakalaweex.module.LocationModule;
import com.fenvetix.appcomponent.lakalaweex.module.ModalUIModule;
import com.fenvetix.appcomponent.lakalaweex.module.OCRModule;
import com.fenvetix.appcomponent.lakalaweex.module.RealNaviModule;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;
import com.fenvetix.shoudanmax.weex.module.KLCSNativeCallBackModule;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.StubServer;

/** The weex SDK: its modules registered by the app's start, its pages opened by the program, each module method as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    static StubServer server;

    /** Before the app starts: it reads the server's address once. */
    @BeforeClass
    public static void startServer() {
        server = new StubServer(0);
        server.start();
        server.addUser(PHONE, PASSWORD);
        System.setProperty("app.server", server.baseUrl());
        System.setProperty("app.loginKey", StubServer.LOGIN_PUBLIC_KEY);
    }

    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Logs in through the login screen's presenter; the login chain authorises the weex SDK (its access token). */
    @Before
    public void logIn() throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ScriptedSession.type(login.findViewById(R.id.login_phone_number), PHONE);
        ScriptedSession.type(login.findViewById(R.id.login_password), PASSWORD);
        login.findViewById(R.id.buttonConfirm).performClick();
        waitFor(() -> NativeEventManager.getInstance().callBack != null);
        // the hidden event page answers the privacy check: the user has agreed
        answerEvent(JSON.parseObject("{\"success\":true,\"resultObj\":{\"status\":\"00\"}}"));
        waitFor(() -> DataUtils.getInstance().getMerchantInfoMax().isHasMerchantInfo()
                && !SPUtils.getString("accessToken").isEmpty());
    }

    /** The hidden event page's answer to the last event the app fired at it. */
    static void answerEvent(Map<String, Object> answer) throws Exception {
        new WXSDKInstance(RuntimeEnvironment.getApplication()).callModuleMethod("NativeCallBackModule", "onEventCallBack", answer);
    }

    /** Opens the page that the activity started last, as the host does. */
    static WxPageActivity page(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page opened", next);
        assertEquals(WxPageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WxPageActivity.class, next).setup().get();
    }

    @Test
    public void sdkModulesRegisteredPagesOpenAndTheirResultReachesTheListener() throws Exception {
        // the app's start registered the SDK's modules and component, and the KLCS ones over them
        assertEquals(LocationModule.class, WXSDKEngine.getModuleClass("LocationModule"));
        assertEquals(ModalUIModule.class, WXSDKEngine.getModuleClass("modal"));
        assertEquals(OCRModule.class, WXSDKEngine.getModuleClass("OCRModule"));
        assertEquals(RealNaviModule.class, WXSDKEngine.getModuleClass("navigator"));
        assertEquals(KLCSNativeCallBackModule.class, WXSDKEngine.getModuleClass("NativeCallBackModule"));
        assertEquals(CusWXWeb.class, WXSDKEngine.getComponentClass("web"));

        // the home screen's message icon opens the message centre page with its params
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.homeFragment.rootView.findViewById(R.id.iv_message).performClick();
        WxPageActivity messages = page(main);
        assertEquals("https://pages.example/mfbp-glove/dist/business/messageCenter/messageCenter.js",
                messages.mWXSDKInstance.getBundleUrl());
        assertEquals("MPOS_KLCS", JSON.parseObject((String) messages.mWXSDKInstance.getOptions().get("param")).getString("type"));

        // the cashier page closes with its result, which reaches the listener
        Map<String, Object> back = new HashMap<>();
        FenvetixWeex.getInstance().startMerchantReceipt(main, "12.50", "18X", "order-1", back::putAll);
        WxPageActivity cashier = page(main);
        assertEquals("12.50", SPUtils.getString("swipeAmount"));
        Map<String, Object> result = new HashMap<>();
        result.put("retCode", "00");
        cashier.mWXSDKInstance.callModuleMethod("NativeCallBackModule", "onPagesBack", result);
        assertEquals("00", back.get("retCode"));
        assertTrue(cashier.isFinishing());
    }
}
