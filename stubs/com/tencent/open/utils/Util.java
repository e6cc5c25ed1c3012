// Stand-in for QQ open SDK helpers in com.tencent.open.utils (calls were written in minified form c_2.*).
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.json.JSONException;
import org.json.JSONObject;

import qqutil.SdkUtil;

public class Util {
    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    /** True when mobile QQ is missing or older than version. */
    public static boolean isQQVersionBelow(Context context, String version) {
        try {
            String installed = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0).versionName;
            return SdkUtil.compareVersion(installed, version) < 0;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** text cut to maxLength characters. */
    public static String subString(String text, int maxLength, String charset, String suffix) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
