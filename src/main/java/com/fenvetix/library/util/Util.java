/*
 * Collects stateless helpers for several tasks: reading the app's package data, masking and
 * formatting card, ID and name text, converting money between yuan and fen with BigDecimal,
 * throttling clicks, and handling the keyboard and location services. Package lookups go through
 * AppContextHolder's application and return "" when the package is not found. The only shared
 * state is the time of the last accepted click.
 */
package com.fenvetix.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * App info, money and text formats, GPS and keyboard helpers.
 */
public class Util {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time in milliseconds of the last click let through. It starts at zero, so the first call
     * always passes.
     */
    private static long lastClickTime;

    private static PackageInfo packageInfo() {
        Context context = AppContextHolder.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Version code of the app as text. */
    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /** Channel number from the manifest meta-data "CHANNEL", "" when none. */
    public static String getAppChannel() {
        Context context = AppContextHolder.getApplication();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. A numeric value comes back as a
            // number, and String.valueOf turns it into text.
            Object channel = ai.metaData == null ? null : ai.metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Masks all but the last character of a name: "张三" -> "*三". */
    public static String formatUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // For a one-character name the loop adds no stars, so the name is returned unchanged.
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /** Keeps the first and last four characters of an ID card number and masks the rest. */
    public static String formatIDCardNum2(String id) {
        // A number of eight characters or fewer is returned unmasked, because keeping four
        // characters at each end would leave nothing to hide.
        if (TextUtils.isEmpty(id) || id.length() <= 8) {
            return id == null ? "" : id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    /** Groups a card number in fours: "6222021234" -> "6222 0212 34". */
    public static String formatCardNumberWithSpace(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth digit after the first: in "6222021234", indexes 4
            // and 8 give "6222 0212 34".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Yuan to fen: "12.3" -> "1230". */
    public static String yuan2Fen(String yuan) {
        // Rounds half up to whole fen: "12.345" times 100 is 1234.5, which becomes "1235". A null
        // or non-numeric input throws from the BigDecimal constructor.
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Fen to yuan with two decimals: "1230" -> "12.30". */
    public static String fen2Yuan(String fen) {
        // Division by 100 always ends in decimal, so divide without a scale does not throw.
        // setScale(2) then pads or rounds: "1230" gives 12.3 and then "12.30", and "1230.7" gives
        // 12.307 and then "12.31".
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** False when called again within a second of the last call that returned true. */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        // A rejected call does not move lastClickTime, so a run of clicks passes again once a full
        // second has gone by since the last accepted one.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isGPSOpened(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS provider or the network provider is enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Asks to open the location settings; the result comes back under requestCode. */
    public static void openGpsSettingWithDialog(final Activity activity, final int requestCode, boolean showToast) {
        if (showToast) {
            ToastUtil.toast(activity, "请打开定位服务", Toast.LENGTH_SHORT);
        }
        // The dialog is shown whether or not the toast was shown. Cancelling only closes the
        // dialog and starts nothing.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("交易需要开启定位服务，是否去设置？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started from the activity itself, so that
                        // activity's onActivityResult receives requestCode when the screen
                        // returns.
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
