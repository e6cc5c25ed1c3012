package com.fenvetix.shoudanmax.common.util;

import android.text.TextUtils;

import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.Util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Masked display of personal data, input checks and display formats of the old screens.
 */
public class MaskUtil {

    /** Keeps the last character of a name: "张三丰" -> "**丰". */
    public static String maskName(String name) {
        return Util.formatUserName(name);
    }

    /** "13800138000" -> "138****8000". */
    public static String maskPhone(String phone) {
        return StringUtil.formatPhoneN3S4N4(phone);
    }

    /** First and last four characters shown. */
    public static String maskIdCard(String idCard) {
        return StringUtil.hideCardFormat(idCard, 4, 4);
    }

    /** Re-formats a date from one pattern to another; the input as is when it does not parse. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static String formatAmount(String amount) {
        return StringUtil.formatAmount(amount);
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 18-character ID card number (last may be X) or the old 15-digit form. */
    public static boolean isIdCardNo(String id) {
        return id != null && id.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    /** At least 7 characters of Chinese, letters or digits. */
    public static boolean isMerchantName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]{7,}$");
    }

    /** F code: 6 to 8 letters or digits. */
    public static boolean isFCode(String code) {
        return code != null && code.matches("^[A-Za-z0-9]{6,8}$");
    }

    public static boolean checkFCode(String code) {
        return isFCode(code);
    }
}
