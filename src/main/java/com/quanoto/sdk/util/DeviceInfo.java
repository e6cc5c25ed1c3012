/*
 * Supplies device identifiers for request payloads. getDeviceId returns the trimmed IMEI when it
 * is not blank, and otherwise calls buildFallbackId. buildFallbackId concatenates "35", build
 * properties passed through TextHelper.appendLengthMod, a digit from the build user name,
 * ANDROID_ID and the Wi-Fi MAC, then hashes the result with HashUtils.
 */
package com.quanoto.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.util.StringHelper;
import app.util.TextHelper;

public class DeviceInfo {
    /**
     * 取sdk版本
     */
    public static String getOsVersion() {
        // The SDK level as a decimal string, for example 29 becomes "29".
        String result = Build.VERSION.SDK_INT + "";
        return StringUtils.trimOrEmpty(result);
    }

    @Deprecated
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String telImei = "";
        try {
            // A thrown exception leaves "", and a null result also becomes "" through trimOrEmpty.
            telImei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils.trimOrEmpty(telImei);
    }

    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(android.content.Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        // Returned untrimmed and possibly null.
        String mac = wifiInfo.getMacAddress(); // 获取wifi的mac
        return mac;
    }

    public static String getDeviceId(Context context) {
        String imei = getImei(context);

        // isNotBlank also rejects the literal "null", so such an IMEI falls through to the built
        // id.
        if (StringUtils.isNotBlank(imei))
            return imei;
        else
            return buildFallbackId(context);
    }

    public static String buildFallbackId(Context context) {
        StringBuilder deviceIdBuilder = StringHelper.newBuilderOf("35");
        TextHelper.appendLengthMod(Build.BOARD, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.BRAND, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.CPU_ABI, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.DEVICE, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.DISPLAY, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.HOST, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.ID, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.MANUFACTURER, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.MODEL, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.PRODUCT, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.TAGS, 10, deviceIdBuilder);
        TextHelper.appendLengthMod(Build.TYPE, 10, deviceIdBuilder);

        deviceIdBuilder
                .append(Build.USER.length() % 10)
                .append(Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID))
                .append(DeviceInfo.getWifiMac(context));
        String newImei = deviceIdBuilder.toString();
        return HashUtils.hash(newImei);
    }
}
