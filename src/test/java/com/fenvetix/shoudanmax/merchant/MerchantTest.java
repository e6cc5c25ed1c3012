/*
 * Robolectric test of merchant registration through MerchantRegisterActivity, plus helpers the
 * other test classes in this package import. The static server is started once with this class's
 * phone and password, and the @Before method logs that user in before each test. Photos are temp
 * files of key=value lines; takePhoto and liveness put such paths into the camera and face SDK
 * intents as the image extra and relay their results to the screen that started them. onTop sets
 * the running task list so the screen under test is reported on top, and dialog finds the last
 * CommonDialogFragment shown. The test walks the three steps in order, then checks the saved
 * merchant on the server and the success screen's dialogs.
 */
package com.fenvetix.shoudanmax.merchant;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.ralbevex.register.merchant.RegisterSuccessActivity;

import app.login.LoginContract;
import dialog.CommonDialogFragment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Merchant registration's three steps against the stand-in server, to the success screen's bind-card prompt. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    static final String PHONE = "13800138100", PASSWORD = "abc12345";
    /**
     * Backend.start runs once, when the class is initialised; CardTest, AuthServiceTest and
     * StockMerchantRegisterTest all reach this same field.
     */
    static final StubServer server = Backend.start(PHONE, PASSWORD);

    @Before
    public void logIn() {
        EnvConfig.server = server.baseUrl();
        // Same sequence as CardTest.logIn, but for the user Backend.start already created, so
        // there is no addUser call.
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String timed = System.currentTimeMillis() + "(lklpwd)" + PASSWORD;
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(timed), ""));
    }

    /** A photo as the stand-in OCR reads it: its key=value lines. */
    static String photo(String lines) throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        // Semicolons become newlines, so "a=1;b=2" is written as the two lines a=1 and b=2 in
        // UTF-8.
        Files.write(f.toPath(), lines.replace(';', '\n').getBytes(StandardCharsets.UTF_8));
        // Only the path travels in the intent; the file stays in the temp directory.
        return f.getPath();
    }

    /** Clicks a view that opens the camera, runs the camera stand-in on that intent and hands its result back. */
    static void takePhoto(Activity screen, int id, String image) {
        screen.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each takePhoto call sees only the camera
        // start its own click caused.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The path is added to the same intent object that is later passed to receiveResult as the
        // request.
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera.putExtra("image", image)).setup().get();
        // receiveResult hands the camera's result code and data to the screen as if the camera had
        // finished.
        shadowOf(screen).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
    }

    /** The host's running task shows this screen on top (the requests' loading dialog asks for it). */
    static <T extends Activity> T onTop(T a) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        // setTasks replaces the list with one task, so only the last activity passed to onTop
        // counts as on top.
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        return a;
    }

    /** The face check's screens: the liveness wrapper and the SDK's detection stand-in, which films the given photo. */
    static void liveness(Activity screen, String image) {
        Intent start = shadowOf(screen).getNextStartedActivity();
        com.quanoto.sdk.MainActivity wrapper = Robolectric.buildActivity(com.quanoto.sdk.MainActivity.class, start).setup().get();
        // Unlike takePhoto, the wrapper's start of the detection screen is polled for rather than
        // read right after setup.
        waitFor(() -> shadowOf(wrapper).peekNextStartedActivity() != null);
        Intent detect = shadowOf(wrapper).getNextStartedActivity();
        com.garrador.GarraDorActivity sdk = Robolectric.buildActivity(com.garrador.GarraDorActivity.class,
                detect.putExtra("image", image)).setup().get();
        // Results are relayed inner first: the SDK's to the wrapper, then the wrapper's to the
        // screen, each with the intent that started it as the request.
        shadowOf(wrapper).receiveResult(detect, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        shadowOf(screen).receiveResult(start, shadowOf(wrapper).getResultCode(), shadowOf(wrapper).getResultIntent());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static CommonDialogFragment dialog(FragmentActivity a) {
        // Pending transactions run first, so a dialog whose commit is still queued is in the list.
        a.getSupportFragmentManager().executePendingTransactions();
        CommonDialogFragment d = null;
        // The loop keeps overwriting d, so the last matching fragment in the manager's list is
        // returned, or null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CommonDialogFragment) d = (CommonDialogFragment) f;
        return d;
    }

    @Test
    public void registersInThreeStepsAndOffersToBindACreditCard() throws Exception {
        MerchantRegisterActivity reg = onTop(Robolectric.buildActivity(MerchantRegisterActivity.class).setup().get());
        // step 1: the ID card's sides; a back photo without its dates is not read
        takePhoto(reg, R.id.card_1_upload, photo("realName=李四;idCardNo=110101199001011234;face=F-LISI"));
        // The upload answers asynchronously; the id being set is the sign the front side was read.
        waitFor(() -> reg.frontIdCardId != null);
        takePhoto(reg, R.id.card_2_upload, photo("issueDate=20200101"));
        // This back photo has an issue date but no expiry date, and the failure toast is what
        // shows it was refused.
        waitFor(() -> "身份证识别失败，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        takePhoto(reg, R.id.card_2_upload, photo("issueDate=20200101;expiryDate=20400101"));
        waitFor(() -> reg.backIdCardId != null);
        reg.findViewById(R.id.btn_ocrcard_submit).performClick();
        waitFor(() -> reg.firstStepLayout.getVisibility() == View.VISIBLE);
        assertEquals("李四", text(reg, R.id.name));
        assertEquals("110101199001011234", text(reg, R.id.id));
        // the face check: the liveness screen's result, the server compares its photo with the ID card's
        shadowOf(reg.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        reg.findViewById(R.id.face_authentication).performClick();
        // The face key matches the one in the front ID photo; the note line adds 400 digits, ten
        // repeated forty times.
        liveness(reg, photo("face=F-LISI;note=" + "0123456789".repeat(40)));
        waitFor(() -> "已认证".equals(text(reg, R.id.face_authentication_status)));
        reg.findViewById(R.id.btn_next_baseinfo).performClick();
        waitFor(() -> reg.secondStepTab.isChecked());

        // step 2: no location fix, so the region is picked from the area dictionary
        waitFor(() -> dialog(reg) != null);
        dialog(reg).buttons[1].performClick();
        reg.findViewById(R.id.ll_location).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog regions = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) regions.findViewById(R.id.province)).setSelection(2);
        // Each selection is followed by idling the main looper, so work posted by the selection
        // runs before the next spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) regions.findViewById(R.id.region)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        regions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Province index 2 and region index 1 give this joined text; the area code 440304 is
        // checked on the server later.
        assertEquals("广东省深圳市福田区", text(reg, R.id.tv_area_value));
        reg.merchantNameEdit.setText("李四的便利小店");
        reg.merchantAddressEdit.setText("科技园路1号");
        reg.findViewById(R.id.btn_next_merchant).performClick();
        waitFor(() -> reg.thirdStepTab.isChecked());
        assertEquals("李四", text(reg, R.id.account_name));

        // step 3: a credit card is refused with the code's message, a debit card is looked up and submitted
        reg.accountNumberInput.requestFocus();
        reg.accountNumberInput.setText("6259651234567803");
        // focusView takes the focus so the account field loses it, which starts the bank lookup.
        reg.focusView.requestFocus();
        waitFor(() -> "暂不支持信用卡，请使用借记卡".equals(text(reg, R.id.tv_result)));
        reg.accountNumberInput.requestFocus();
        reg.accountNumberInput.setText("6222021234567890003");
        reg.focusView.requestFocus();
        waitFor(() -> "中国工商银行".equals(text(reg, R.id.tv_result)));
        // an F code: a malformed one is refused, a valid one goes on to the submission
        reg.findViewById(R.id.tv_btn_to_write_f).performClick();
        EditText fCode = reg.findViewById(R.id.edit_f_code);
        // "F1" is refused with a toast at once, with no waiting, while "F12345" passes the check
        // and goes on to the submission.
        fCode.setText("F1");
        reg.findViewById(R.id.btn_next_bank).performClick();
        assertEquals("F码有误，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        fCode.setText("F12345");
        reg.findViewById(R.id.btn_next_bank).performClick();
        Intent success = null;
        // The success start is polled for up to 10000 ms, idling the main looper each pass so
        // posted callbacks run; if it never comes, success stays null and assertNotNull fails.
        long end = System.currentTimeMillis() + 10000;
        while (success == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            success = shadowOf(reg).getNextStartedActivity();
        }
        assertNotNull(success);
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The server's merchant record holds what was submitted: the name, the settlement account
        // and the area code.
        JSONObject merchant = server.merchantOf(PHONE);
        assertEquals("李四的便利小店", merchant.getString("merchantName"));
        assertEquals("6222021234567890003", merchant.getJSONObject("settle").getString("acctNo"));
        assertEquals("440304", merchant.getJSONObject("address").getString("areaCode"));

        // the success screen asks the card-binding switch: no credit card bound yet, so it offers binding
        RegisterSuccessActivity done = onTop(Robolectric.buildActivity(RegisterSuccessActivity.class, success).setup().get());
        waitFor(() -> dialog(done) != null);
        assertEquals("绑定信用卡进行认证可提高收款额度，是否去绑定？", dialog(done).message);
        // 去绑定: the register reply was saved as the merchant, which is under review
        CommonDialogFragment offer = dialog(done);
        offer.buttons[1].performClick();
        // The second dialog is told apart from the offer by identity, since dialog returns
        // whichever CommonDialogFragment is last.
        waitFor(() -> dialog(done) != null && dialog(done) != offer);
        assertEquals("\n您的商户资料尚未审核通过，请点击\"确定\"查看详情。", dialog(done).message);
    }
}
