package com.fenvetix.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Mainland mobile numbers: eleven digits starting with 1.
 */
public class PhoneNumberUtil {

    public static boolean isValidPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    public static boolean checkPhoneNumber(String phone) {
        return isValidPhoneNumber(phone);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
