/*
 * Tests push handling in Robolectric against a stub backend started once for the class: push setup
 * at splash, the push switch for each kind of device, a message delivered while different screens
 * are up, and the receivers for notification clicks. Before each test the app is pointed at the
 * stub, the cached client is dropped and the queue of pending messages is emptied. login() goes
 * through the presenter and the main-screen entry so the user counts as logged in, and deliver()
 * starts the push receive activity with the message JSON as its content extra. assertMessageCentre
 * accepts either the weex page or the toast for a missing SDK session, since these tests open no
 * session.
 */
package com.fenvetix.shoudanmax.push;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import app.dorledex.bridge.SessionBridge;
import app.login.LoginContract;
import app.push.PushManager;
import app.push.PushMessageHandler2;

import cn.leancloud.AVInstallation;
import cn.leancloud.AVMixPushManager;
import cn.leancloud.push.PushService;

import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.push.avos.activity.HuaWeiPushRecieveActivity;
import com.fenvetix.push.avos.bean.PushBean;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.common.NotificationClickedReceiver;
import com.fenvetix.shoudanmax.common.PushMessageClickReceiver;
import com.fenvetix.shoudanmax.common.SolftCloseReceiver;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.guide.GuideActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.main.PushMsgOpenActivity;
import com.fenvetix.shoudanmax.ui.more.PushSwitchActivity;
import com.fenvetix.shoudanmax.ui.splash.SplashActivity;
import com.xiaomi.mipush.sdk.MiPushClient;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/** Push: init at start, the switch per vendor, messages as the push service delivers them, the notification receivers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String PHONE = "13500135000";
    /**
     * msgExtInfo is a string holding an empty JSON object, so the message carries extra info with
     * no fields.
     */
    static final String MESSAGE = "{\"msgExtInfo\":\"{}\"}";
    /** The weex SDK's answer while its own session (oauth access token) is missing. */
    static final String NO_SDK = "Sdk暂不可用";
    static StubServer server;
    Application app;

    @BeforeClass
    public static void startServer() {
        server = Backend.start(PHONE, "abc12345");
    }

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LklPreferences.getInstance().putString("key_update_data", ""); // no update prompt
        // The queue is keyed by user id; clearing it keeps messages from an earlier test out of
        // the count checked later.
        PushMessageHandler2.pendingMessages.clear();
    }

    static void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same encrypted form of time, marker and password that the login screen sends;
        // waitForLogin blocks until the login has finished.
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)abc12345"), ""));
        SessionBridge.getInstance().enterMainScreen(login); // the login screen's way on: the user counts as logged in
        assertTrue(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
        // The login screen is closed so it is not left among the app's screens.
        login.finish();
    }

    /** The message centre was opened: its weex page, or the weex SDK's answer that its session is missing. */
    void assertMessageCentre() {
        // Only the first started intent is checked; when there is none, the SDK's no-session toast
        // must be the latest toast.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            assertEquals(WxPageActivity.class.getName(), next.getComponent().getClassName());
        } else {
            assertEquals(NO_SDK, ShadowToast.getTextOfLatestToast());
        }
    }

    HuaWeiPushRecieveActivity deliver(String json) {
        // The message JSON goes in as the "content" extra of the receiving activity.
        return Robolectric.buildActivity(HuaWeiPushRecieveActivity.class, new Intent().putExtra("content", json)).setup().get();
    }

    @Test
    public void initAtStartAndSwitchPerVendor() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onPermissionGranted(); // what the splash does once its signature check has passed
        // The installation id is copied into PushManager, and a non-null object id shows that the
        // installation was saved.
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(), PushManager.installationId);
        assertNotNull(AVInstallation.getCurrentInstallation().getObjectId());
        // Both the public channel and the default callback open the splash screen.
        assertEquals(SplashActivity.class, PushService.channels.get("public"));
        assertEquals(SplashActivity.class, PushService.defaultPushCallback);

        assertFalse(PushManager.isPushEnabled());
        // The manufacturer picks which vendor's push the switch drives; each toggle is checked
        // against both PushManager and that vendor's flag.
        ShadowBuild.setManufacturer("Xiaomi");
        PushSwitchActivity settings = Robolectric.buildActivity(PushSwitchActivity.class).setup().get();
        assertFalse(settings.pushSwitch.isChecked());
        settings.pushSwitch.setChecked(true);
        assertTrue(PushManager.isPushEnabled() && MiPushClient.pushEnabled);
        settings.pushSwitch.setChecked(false);
        assertFalse(PushManager.isPushEnabled() || MiPushClient.pushEnabled);

        ShadowBuild.setManufacturer("HUAWEI");
        settings.pushSwitch.setChecked(true);
        assertTrue(AVMixPushManager.hmsPushOn);
        // With an unknown manufacturer, the brand decides.
        ShadowBuild.setManufacturer("unknown");
        ShadowBuild.setBrand("OPPO");
        settings.pushSwitch.setChecked(false);
        assertFalse(AVMixPushManager.oppoPushOn);
        ShadowBuild.setBrand("generic");
        // With a generic brand, the DISPLAY string decides; it is set by reflection because it is
        // a static Build field.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 8.0");
        settings.pushSwitch.setChecked(true);
        assertTrue(AVMixPushManager.flymePushOn);
        settings.pushSwitch.setChecked(false);
        assertFalse(AVMixPushManager.flymePushOn);

        // The main screen's reminder: "not now" keeps push off, "enable" (notifications allowed) turns it on.
        PushMsgOpenActivity prompt = Robolectric.buildActivity(PushMsgOpenActivity.class).setup().get();
        prompt.findViewById(R.id.btn_enable).performClick();
        // Enabling turns push on, and with the display string still set it also turns on that
        // vendor's flag, then the prompt closes itself.
        assertTrue(PushManager.isPushEnabled() && AVMixPushManager.flymePushOn && prompt.isFinishing());
        prompt = Robolectric.buildActivity(PushMsgOpenActivity.class).setup().get();
        prompt.findViewById(R.id.btn_cancel).performClick();
        // After cancel, push is reported off, even though the prompt before had turned it on.
        assertFalse(PushManager.isPushEnabled());
    }

    @Test
    public void messageOpenedInMainCachedInGuideElseLaunchesTheApp() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the merchant info, so the main screen has finished loading before any message
        // arrives.
        waitFor(() -> DataUtils.getInstance().getMerchantInfoMax().isHasMerchantInfo());
        // Drains the starts and resets toasts so assertMessageCentre sees only this delivery's
        // result.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        ShadowToast.reset();
        // In the main screen: the message opens the message centre at once.
        assertTrue(deliver(MESSAGE).isFinishing());
        assertMessageCentre();
        main.finish();

        // In the guide the message waits for the main screen, which opens it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        deliver(MESSAGE);
        assertNull(shadowOf(app).getNextStartedActivity());
        // One message is queued under the user id and nothing is started.
        assertEquals(1, PushMessageHandler2.pendingMessages.get(DataUtils.getInstance().getUserId()).size());
        guide.finish();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new main screen hands the queued message back to the receiving activity with the
        // "fenvetixPushMsg" extra and empties the queue.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HuaWeiPushRecieveActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getParcelableExtra("fenvetixPushMsg"));
        assertTrue(PushMessageHandler2.pendingMessages.isEmpty());
        main.finish();

        // No screen of the app's flow is up: the message launches the app with it.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        deliver(MESSAGE);
        // With no app screen up, the delivery starts the splash screen and passes the parsed
        // message extra on.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getParcelableExtra("fenvetixPushMsg") instanceof PushBean.MsgExtInfoBean);
    }

    @Test
    public void receiversOpenTheMessageCentreOrTheLauncher() throws Exception {
        // Logged out, a notification click leads to the splash screen.
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
        app.sendBroadcast(new Intent(app, NotificationClickedReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        ShadowToast.reset();
        // Once logged in, a click on a message opens the message centre.
        app.sendBroadcast(new Intent(app, PushMessageClickReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertMessageCentre();

        app.sendBroadcast(new Intent(app, SolftCloseReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The close receiver answers with the "接收到" toast.
        assertEquals("接收到", ShadowToast.getTextOfLatestToast());
    }
}
