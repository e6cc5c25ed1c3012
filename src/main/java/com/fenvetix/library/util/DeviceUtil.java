/*
 * Reads telephony identifiers and the device model. The IMEI and IMSI getters catch any exception,
 * such as a missing phone permission, and return "". getDeviceId falls back from the IMEI to
 * ANDROID_ID, so it yields an ID even without telephony.
 */
package com.fenvetix.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and SIM identifiers. Values the system does not give (no permission, no SIM) are "".
 */
public class DeviceUtil {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // A SecurityException from a missing phone permission lands in this catch and gives "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** Operator name of the SIM (移动运营商). */
    public static String getPhoneISP(Context context) {
        // Unlike the IMEI and IMSI getters, this has no catch, so an exception from the telephony
        // service reaches the caller.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** The IMEI, or the ANDROID_ID when there is none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = getIMEI(context);
        // getIMEI never returns null, so checking the length is enough to detect that the IMEI is
        // missing.
        if (id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Settings.Secure.getString can return null, which becomes "".
        return id == null ? "" : id;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }
}
