package com.fenvetix.shoudanmax.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayResultActivity;

import app.login.LoginContract;
import location.GpsHelper;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Scan pay, order collection, deposit, D0 opening and reader binding from the logged-in main screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    static final StubServer server = new StubServer(0);
    MainActivity main;

    static {
        server.start();
        server.addUser(PHONE, PASSWORD);
        System.setProperty("app.server", server.baseUrl());
        System.setProperty("app.loginKey", StubServer.LOGIN_PUBLIC_KEY);
    }

    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = cond.getAsBoolean()) && System.currentTimeMillis() < end) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", met);
    }

    @Before
    public void logInAndOpenMain() {
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LklPreferences.getInstance().putString("key_update_data", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)" + PASSWORD), "");
        waitFor(() -> DataUtils.getInstance().getLoginInfoMax().getToken() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> DataUtils.getInstance().getConfigInfoMax().getBusinessConfig() != null
                && "扫码收款".contentEquals(((TextView) main.findViewById(R.id.scanpaytext)).getText()));
        while (shadowOf(main).getNextStartedActivity() != null) { } // the notification reminder
    }

    /** Starts the activity that a screen (or the app's context) asked for, as the host would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static void keys(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    /** The host's answers: location granted, location on, and a fix at (lat, lng). */
    static void locate(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        GpsHelper.getInstance().start();
    }

    ScanPayAmountInputActivity scanPayAmount(int... keys) {
        main.findViewById(R.id.ll_scan).performClick();
        ScanPayAmountInputActivity input = next(main, ScanPayAmountInputActivity.class);
        keys(input, keys);
        return input;
    }

    @Test
    public void scanPayOf1250ReachesItsResultAndTodaysAmount() {
        locate(31.23, 121.47);
        ScanPayAmountInputActivity input = scanPayAmount(R.id.key_1, R.id.key_2, R.id.key_dot, R.id.key_5, R.id.key_confirm);
        waitFor(() -> input.findViewById(R.id.ll_my_qr) != null);
        input.findViewById(R.id.ll_my_qr).performClick();
        ScanPayResultActivity result = next(input, ScanPayResultActivity.class);
        assertEquals("12.50元", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
        result.findViewById(R.id.btn_back).performClick();
        main.homeFragment.refreshLayout.autoRefresh();
        waitFor(() -> "¥12.50".contentEquals(main.homeFragment.collectionText.getText()));
    }

    @Test
    public void theKeypadRefusesZeroAndTakesAnExpression() {
        ScanPayAmountInputActivity input = scanPayAmount(R.id.key_0, R.id.key_confirm);
        assertEquals("请输入正确的交易金额", ShadowToast.getTextOfLatestToast());
        keys(input, R.id.key_1, R.id.key_0, R.id.key_plus, R.id.key_2, R.id.key_dot, R.id.key_5, R.id.key_equals);
        assertEquals("12.5", ((TextView) input.findViewById(R.id.dorledex_result)).getText().toString());
    }
}
