package com.fenvetix.library.util;

/**
 * Input checks.
 */
public class ValidateUtil {

    public static boolean isPhoneNumber(String phone) {
        return PhoneNumberUtil.isValidPhoneNumber(phone);
    }
}
