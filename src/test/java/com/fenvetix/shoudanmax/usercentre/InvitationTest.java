/*
 * Tests the invitation screens under Robolectric against a StubServer started once for the class.
 * logIn registers a fresh user and lets the test edit its merchant JSON on the server before
 * logging in. It then loads merchant info and business status through TokenRefreshService and
 * waits for both callbacks, since the screens decide who may invite from that data. open lists the
 * screen as the top task before building it; dialog and popup return the CommonDialogFragment or
 * popup window now showing. link asks the server's generateUrl endpoint directly for the expected
 * link. Each test logs in with its own phone number, so users added to the shared server do not
 * clash.
 */
package com.fenvetix.shoudanmax.usercentre;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.invitation.InvitationSecondActivity;
import com.fenvetix.shoudanmax.activityMax.invitation.ShareActivity;
import com.fenvetix.shoudanmax.activityMax.myaccount.MemberActivity;
import com.fenvetix.shoudanmax.activityMax.usercenter.MemberInterestActivity;
import com.fenvetix.shoudanmax.activityMax.usercenter.MyInvitationActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

import app.login.LoginContract;
import dialog.CommonDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import server.StubServer;

/** The older invitation screens: who may invite (the invitation-code dialogs), the merchant's link and its sharing. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    /**
     * Created when the class loads and shared by every test in it.
     */
    static final StubServer server = Backend.start();

    /** A merchant (changed on the server before the login) logs in; its merchant info and business status are loaded. */
    static void logIn(String phone, Consumer<com.alibaba.fastjson.JSONObject> merchant) {
        server.addUser(phone, "abc12345");
        // The edit is applied before the login, so the login and the loads that follow already see
        // the changed merchant.
        merchant.accept(server.merchantOf(phone));
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForLogin(() -> ((LoginContract) login.presenter).login(phone, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)abc12345"), ""));
        TokenRefreshService service = TokenRefreshService.getInstance(); // created by the Application's bind
        // One flag per callback; each lambda sets its flag whatever the outcome, so the wait ends
        // once both loads have answered, even if one failed.
        boolean[] loaded = new boolean[2];
        service.refreshMerchantInfo(false, ok -> loaded[0] = true);
        service.loadBusinessStatus(false, (ok, msg) -> loaded[1] = true);
        waitFor(() -> loaded[0] && loaded[1]);
    }

    /** Opens a screen, its task on top (the requests' loading dialog asks for it). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A single running task whose top activity is the screen about to open, set before the
        // build so it already holds while onCreate issues its first requests.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static CommonDialogFragment dialog(FragmentActivity a) {
        // Runs pending transactions so a dialog just committed is in the fragment list; the first
        // CommonDialogFragment found is returned, or null if there is none.
        a.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CommonDialogFragment) return (CommonDialogFragment) f;
        return null;
    }

    static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that was shown and then dismissed counts as none, so a null result means no
        // popup is on screen.
        return p != null && p.isShowing() ? p : null;
    }

    /** The my-invitation screen of a merchant that has no link yet and nobody invited (fee 0.60). */
    static MyInvitationActivity myInvitationWithoutALink() {
        // These values go to the screen as a Serializable map in the retData extra; the empty
        // invitationUrl makes it show the no-link text, as the tests assert.
        Map<String, String> info = new HashMap<>();
        info.put("countPerson", "0");
        info.put("redPackageCount", "0");
        info.put("fee", "0.60");
        info.put("feeEndTime", "");
        info.put("invitationUrl", "");
        return open(MyInvitationActivity.class, new Intent().putExtra("retData", (Serializable) info));
    }

    /** The merchant's link, as the server gives it (generateUrl keeps a link until it is renewed). */
    static String link() throws Exception {
        // POSTs an empty JSON body with the current login token, so the answer is the link of
        // whichever user logged in last.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + StubServer.MAX_API
                + "v1.0/invitation/generateUrl").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("AUTHORIZATION", "Bearer " + DataUtils.getInstance().getLoginInfoMax().getToken());
        c.getOutputStream().write("{}".getBytes());
        // The link is read from retData.url of the JSON reply.
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                .getJSONObject("retData").getString("url");
    }

    @Test
    public void theMemberScreensInviteLinkLeadsToTheShareScreenWithTheMerchantsLink() throws Exception {
        logIn("13700000001", m -> { });
        MemberActivity member = open(MemberActivity.class, new Intent());
        member.findViewById(R.id.memberInv).performClick();
        Intent second = shadowOf(member).getNextStartedActivity();
        assertEquals(InvitationSecondActivity.class.getName(), second.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the next screen itself
        // from that intent.
        InvitationSecondActivity invite = open(InvitationSecondActivity.class, second);
        invite.findViewById(R.id.inviteSecondBottom).performClick();
        // The share screen starts after a server request answers; peek does not consume the
        // intent, so the next line still gets it.
        waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the server's link for this merchant in its url extra.
        assertEquals(link(), share.getStringExtra("url"));
    }

    @Test
    public void theMemberInterestPageSharesTheLinkThroughThePopup() {
        logIn("13700000002", m -> { });
        MemberInterestActivity interest = open(MemberInterestActivity.class, new Intent());
        // The web view is expected to load the activity page from the configured server's base
        // URL.
        assertEquals(server.baseUrl() + "skbmax/active/index.html",
                shadowOf((android.webkit.WebView) interest.findViewById(R.id.wv_member_interest)).getLastLoadedUrl());
        interest.getNavigationBar().getActionBtn().performClick();
        waitFor(() -> popup() != null);
    }

    @Test
    public void myInvitationGeneratesItsLinkThenSharesIt() throws Exception {
        logIn("13700000003", m -> { });
        MyInvitationActivity mine = myInvitationWithoutALink();
        TextView url = mine.findViewById(R.id.tv_share_url);
        // The placeholder the screen shows before it has a link.
        assertEquals("您还没有邀请链接", url.getText().toString());
        mine.findViewById(R.id.tv_share_url_share).performClick();
        // The first tap fetches the link and writes it into the text view without opening the
        // popup; only a second tap, once the link is known, shows the share popup.
        waitFor(() -> url.getText().toString().startsWith("http"));
        assertEquals(link(), url.getText().toString());
        assertNull(popup());
        mine.findViewById(R.id.tv_share_url_share).performClick();
        assertNotNull(popup());
    }

    @Test
    public void aMerchantWithoutTheFaceCheckIsSentToItThenInvites() throws Exception {
        // With photoResult set to "01" on the server before login, the test expects the share tap
        // to ask for real-name verification instead of giving a link.
        logIn("13700000004", m -> m.getJSONObject("authentication").put("photoResult", "01"));
        MyInvitationActivity mine = myInvitationWithoutALink();
        mine.findViewById(R.id.tv_share_url_share).performClick();
        waitFor(() -> dialog(mine) != null);
        assertEquals("完成实名认证后才能邀请好友，快去认证吧！", dialog(mine).message);
        // buttons[1] is the confirming button, the one that starts verification.
        assertEquals("去认证", dialog(mine).buttons[1].getText().toString());
        // Granted before the click so the liveness screen starts at once instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dialog(mine).buttons[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent face = shadowOf(mine).getNextStartedActivity();
        // The liveness check is expected to be the SDK's own activity.
        assertEquals("com.quanoto.sdk.MainActivity", face.getComponent().getClassName());
        Bundle passed = new Bundle(); // the liveness screen's answer: a passed check with its best frame
        passed.putBoolean("isLivePassed", true);
        passed.putByteArray("spree", new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The answer is delivered to the screen as the liveness activity's result.
        shadowOf(mine).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("result", passed));
        waitFor(() -> "恭喜您、认证成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "1".equals(AppSession.getInstance().getConfigInfo().getInvatationStatus())); // the status reloaded
        TextView url = mine.findViewById(R.id.tv_share_url);
        assertEquals("您还没有邀请链接", url.getText().toString());
        // Read only after the check passed, then compared with what the screen shows after its
        // tap.
        String link = link();
        mine.findViewById(R.id.tv_share_url_share).performClick();
        waitFor(() -> url.getText().toString().equals(link));
    }

    @Test
    public void aFaceCheckPassedSinceTheLoginGetsTheLinkOnTheFirstTap() throws Exception {
        logIn("13700000007", m -> m.getJSONObject("authentication").put("photoResult", "01"));
        server.merchantOf("13700000007").getJSONObject("authentication").put("photoResult", "00"); // passed elsewhere since
        MyInvitationActivity mine = myInvitationWithoutALink();
        // The server keeps a link until it is renewed, so the link read here is the one the
        // screen's later request gets.
        String link = link();
        // the status the login loaded is stale: the tap reloads it ("01", may invite) and asks for the link
        mine.findViewById(R.id.tv_share_url_share).performClick();
        TextView url = mine.findViewById(R.id.tv_share_url);
        waitFor(() -> url.getText().toString().equals(link));
    }

    @Test
    public void theLinkIsRefusedOnceTheMerchantMayNoLongerInvite() {
        logIn("13700000005", m -> { });
        server.merchantOf("13700000005").put("reviewStatus", "0"); // the merchant's data went back to review
        InvitationSecondActivity invite = open(InvitationSecondActivity.class, new Intent());
        // The top entry of the second invitation screen is the one that asks for the link.
        invite.findViewById(R.id.inviteSecondTop).performClick();
        waitFor(() -> "商户审核中，审核通过后即可邀请好友".equals(ShadowToast.getTextOfLatestToast()));
        // Null here shows the refusal stopped the flow before any screen was started.
        assertNull(shadowOf(invite).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutAnOpenedMerchantIsAskedToOpenOne() {
        // An empty reviewStatus stands for a user with no opened merchant, so the share action
        // brings up the open-a-merchant dialog.
        logIn("13700000006", m -> m.put("reviewStatus", ""));
        MemberInterestActivity interest = open(MemberInterestActivity.class, new Intent());
        interest.getNavigationBar().getActionBtn().performClick();
        CommonDialogFragment d = dialog(interest);
        assertEquals("开通商户后才能参与此活动，快去开通吧！", d.message);
        // buttons[1] is the confirming button; it leads to the location-permission agreement page.
        d.buttons[1].performClick();
        // The start is posted to the main looper, so it is only recorded after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gps = shadowOf(interest).getNextStartedActivity();
        assertEquals(ProtocalActivity.class.getName(), gps.getComponent().getClassName());
        // The agreement type travels as a Serializable extra under protocalKey.
        assertEquals(ProtocalType.GPS_PERMISSION, gps.getSerializableExtra("protocalKey"));
    }
}
