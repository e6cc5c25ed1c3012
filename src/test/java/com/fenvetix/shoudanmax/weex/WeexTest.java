package com.fenvetix.shoudanmax.weex;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.component.CusWXWeb;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.appcomponent.photoManager.ImageActivity;
import com.fenvetix.appcomponent.ocrManager.OCRActivity;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.module.base.config.NativeType;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;

import app.navigation.NativeNavigator;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXVContainer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The weex SDK: its modules registered by the app's start, its pages opened by the program, each module method as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    static StubServer server;

    /** Before the app starts: it reads the server's address once. */
    @BeforeClass
    public static void startServer() {
        server = Backend.start(PHONE, PASSWORD);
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
    public void pagesOpenAndTheirResultReachesTheListener() throws Exception {
        // the home screen's message icon opens the message centre page with its params
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.homeFragment.rootView.findViewById(R.id.iv_message).performClick();
        WxPageActivity messages = page(main);
        assertEquals("https://pages.example/mfbp-glove/dist/business/messageCenter/messageCenter.js",
                messages.mWXSDKInstance.getBundleUrl());
        assertEquals("MPOS_KLCS", JSON.parseObject((String) messages.mWXSDKInstance.getOptions().get("param")).getString("type"));

        // the cashier page hands back its result, which reaches the listener; the page stays (the flow closes it)
        Map<String, Object> back = new HashMap<>();
        FenvetixWeex.getInstance().startMerchantReceipt(main, "12.50", "18X", "order-1", back::putAll);
        WxPageActivity cashier = page(main);
        assertEquals("12.50", SPUtils.getString("swipeAmount"));
        Map<String, Object> result = new HashMap<>();
        result.put("retCode", "00");
        cashier.mWXSDKInstance.callModuleMethod("NativeCallBackModule", "onPagesBack", result);
        assertEquals("00", back.get("retCode"));
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void klcsModulesAnswerWhatThePagesAsk() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.homeFragment.badgeView != null);
        // the records route opens a KLCS page; the page asks its modules
        NativeNavigator.getInstance().openNativeType(main, NativeType.TRANSACTION_RECORDS);
        WXSDKInstance records = page(main).mWXSDKInstance;
        assertEquals(server.baseUrl() + "dist/business/transactionRecords/transactionRecords.js", records.getBundleUrl());
        assertEquals(server.baseUrl() + "mpos_klcs/api", records.callModuleMethod("KLCSRequestConfigModule", "getUrl"));
        Map<?, ?> merchant = (Map<?, ?>) records.callModuleMethod("KLCSRequestConfigModule", "getMerchantInfo");
        assertEquals(PHONE, merchant.get("loginName"));
        assertEquals(false, records.callModuleMethod("KLCSRequestConfigModule", "isNeedOpenMerchant"));
        Map<?, ?> headers = (Map<?, ?>) records.callModuleMethod("KLCSRequestConfigModule", "getRequestHeaders");
        assertEquals("Bearer " + DataUtils.getInstance().getLoginInfoMax().getToken(), headers.get("AUTHORIZATION"));
        assertTrue(((Map<?, ?>) records.callModuleMethod("KLCSRequestConfigModule", "getBusinessStatus")).containsKey("isOpenScanPay"));
        records.callModuleMethod("KLCSRequestConfigModule", "reloadMerchantInfo");
        waitFor(() -> records.getAnswers().size() == 1);
        assertEquals(merchant.get("merchantNo"), ((Map<?, ?>) records.getAnswers().get(0)).get("merchantNo"));

        // pre-signing a card: an agreement number, the same one the second time
        Map<String, Object> card = new HashMap<>();
        card.put("pan", "6222020200112233445");
        records.callModuleMethod("NativeCallBackModule", "onPrePay", card);
        records.callModuleMethod("NativeCallBackModule", "onPrePay", card);
        waitFor(() -> records.getAnswers().size() == 3);
        Map<?, ?> first = (Map<?, ?>) records.getAnswers().get(1), second = (Map<?, ?>) records.getAnswers().get(2);
        assertEquals(first.get("lklagreNo"), second.get("lklagreNo"));
        // the two answers come back in either order: one new agreement ("01"), one known ("02")
        assertEquals("0102", first.get("transType").toString().compareTo(second.get("transType").toString()) < 0
                ? first.get("transType") + "" + second.get("transType") : second.get("transType") + "" + first.get("transType"));

        // the page's share poster: the QR code of a share url (a call marked uiThread = false: on the engine's JS thread)
        records.callModuleMethod("KLCSNativeToolModule", "createQRImagePathWithShareUrl", "https://download.example/h5/a.html", "poster.png");
        assertTrue(new File(Uri.parse((String) records.getAnswers().get(3)).getPath()).length() > 0);

        // the event page's unread count reaches the home screen's badge
        NativeEventManager.getInstance().callBack = null;
        app.dorledex.bridge.SessionBridge.getInstance().fetchUnreadMessageCount();
        assertTrue(NativeEventManager.getInstance().callBack instanceof app.dorledex.bridge.UnreadCountCallback);
        main.homeFragment.badgeView.hide();
        answerEvent(JSON.parseObject("{\"retCode\":\"00\",\"retData\":{\"trade\":3}}"));
        assertTrue(main.homeFragment.badgeView.isShown());

        // a new card reader: the person agrees to bind it, the event page binds it and answers
        Map<String, Object> bound = new HashMap<>();
        NativeEventManager.getInstance().fireBindTerminalEventToWx("PSAM0001", PHONE, bound::putAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerEvent(JSON.parseObject("{\"retCode\":\"00\",\"retMsg\":\"绑定成功\"}"));
        assertEquals("绑定成功", bound.get("retMsg"));

        // the SDK's merchant lookup with its access token
        String[] shop = new String[1];
        NativeNetRequest.merQuery("DORLEDEX", "", new NativeNetRequest.MerQueryCallBack() {
            @Override
            public void onSuccess(String shopNo, String termId, String mobile) {
                shop[0] = shopNo + " " + termId + " " + mobile;
            }

            @Override
            public void onFail(String errMsg) {
                shop[0] = errMsg;
            }
        });
        waitFor(() -> shop[0] != null);
        assertEquals("S10001 T10001 " + PHONE, shop[0]);

        // a page's link opens the web screen; its log-in request logs out to the login screen
        Map<String, Object> link = new HashMap<>();
        link.put("url", server.baseUrl() + "agreement/X.html");
        records.callModuleMethod("KLCSNativeEventModule", "onNativeClick", link);
        assertEquals(DorneLixActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        records.callModuleMethod("KLCSNativeEventModule", "gotoLogin");
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
    }

    @Test
    public void sdkModulesRunOnAPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.homeFragment.rootView.findViewById(R.id.iv_message).performClick();
        WxPageActivity page = page(main);
        WXSDKInstance p = page.mWXSDKInstance;

        // modal: toast, confirm (the answer is the pressed button's label), loading
        p.callModuleMethod("modal", "toast", JSON.parseObject("{\"message\":\"已保存\"}"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        p.callModuleMethod("modal", "confirm", JSON.parseObject("{\"message\":\"确认删除？\",\"okTitle\":\"删除\"}"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除", p.getAnswers().get(0));
        assertEquals(true, p.callModuleMethod("modal", "showLoading", "{\"message\":\"加载中\"}"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        p.callModuleMethod("modal", "hideLoading");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // location: the device's fix, once the host grants the permission
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        p.callModuleMethod("LocationModule", "location");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> where = (Map<?, ?>) p.getAnswers().get(1);
        assertEquals(39.9, where.get("latitude"));
        assertEquals(116.4, where.get("longitude"));

        // OCR: the OCR screen photographs the card, the merchant module's OCR reads it, the fields are the page's answer;
        // the front's photo taken as the back is not read: the answer is empty
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (boolean front : new boolean[]{true, false}) {
            p.callModuleMethod("OCRModule", "idCardRecognize", front);
            OCRActivity ocr = Robolectric.buildActivity(OCRActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            Intent camera = shadowOf(ocr).getNextStartedActivity();
            CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera.putExtra("image", "steps/merchant/IDCardFront.jpg")).setup().get();
            shadowOf(ocr).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
            waitFor(ocr::isFinishing);
        }
        assertEquals("李四", JSON.parseObject((String) p.getAnswers().get(2)).getString("realName"));
        assertEquals("", p.getAnswers().get(3));

        // navigator: push opens the next page in the page screen, pop closes this one
        p.callModuleMethod("navigator", "push", JSON.parseObject("{\"url\":\"https://pages.example/next.js\"}"));
        assertEquals("https://pages.example/next.js", page(page).getIntent().getStringExtra("url"));
        p.callModuleMethod("navigator", "pop", new JSONObject());
        assertTrue(page.isFinishing());

        // the web component shows its src in a web view
        CusWXWeb web = (CusWXWeb) WXSDKEngine.getComponentClass("web")
                .getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class, BasicComponentData.class)
                .newInstance(p, null, false, new BasicComponentData("1", "web", null));
        web.setProperty("src", server.baseUrl() + "agreement/A.html");
        WebView view = (WebView) ((ViewGroup) web.getHostView()).getChildAt(0);
        assertEquals(server.baseUrl() + "agreement/A.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aPagesPhotoIsTakenAndReachesThePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.homeFragment.rootView.findViewById(R.id.iv_message).performClick();
        WxPageActivity page = page(main);
        page.mWXSDKInstance.callModuleMethod("PhotoModule", "takePhoto");
        ImageActivity camera = Robolectric.buildActivity(ImageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes its photo where the screen asked
        File photo = new File(camera.getExternalCacheDir() != null ? camera.getExternalCacheDir() : camera.getCacheDir(), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> page.mWXSDKInstance.getAnswers().size() == 1);
        String answer = (String) page.mWXSDKInstance.getAnswers().get(0);
        assertTrue(answer, answer.startsWith("resLocal://") && new File(answer.substring("resLocal://".length())).exists());
    }
}
