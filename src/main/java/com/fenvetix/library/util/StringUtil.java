package com.fenvetix.library.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * String checks and display formats for phone numbers, cards, amounts and passwords.
 */
public class StringUtil {

    /** Result of a password check. */
    public enum PasswordLvl {
        EMPTY, LENGTH_ERROR, CHAR_REPEAT_4_TIMES, SIMPLE, NORMAL
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Removes spaces and dashes, e.g. from a phone number typed as "138 0013 8000". */
    public static String formatString(String str) {
        return str == null ? "" : str.replace(" ", "").replace("-", "");
    }

    /**
     * Empty, length outside [minLen, maxLen], one character four times in a row, letters or
     * digits only (simple), else normal.
     */
    public static PasswordLvl checkPWLevel(String password, int minLen, int maxLen) {
        if (TextUtils.isEmpty(password)) {
            return PasswordLvl.EMPTY;
        }
        if (password.length() < minLen || password.length() > maxLen) {
            return PasswordLvl.LENGTH_ERROR;
        }
        for (int i = 3; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c == password.charAt(i - 1) && c == password.charAt(i - 2) && c == password.charAt(i - 3)) {
                return PasswordLvl.CHAR_REPEAT_4_TIMES;
            }
        }
        if (password.matches("[0-9]+") || password.matches("[a-zA-Z]+")) {
            return PasswordLvl.SIMPLE;
        }
        return PasswordLvl.NORMAL;
    }

    public static PasswordLvl checkPassword(String password, int maxLen, int minLen) {
        return checkPWLevel(password, minLen, maxLen);
    }

    public static PasswordLvl getPasswordLevel(String password, int maxLen, int minLen) {
        return checkPWLevel(password, minLen, maxLen);
    }

    /** Amount in yuan with two decimals: "12.3" -> "12.30"; "0.00" when not a number. */
    public static String formatAmount(String amount) {
        try {
            return new DecimalFormat("0.00").format(new BigDecimal(amount.trim()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /** Groups the integer part in thousands, with two decimals when withDecimal. */
    public static String formatNum(String num, boolean withDecimal) {
        try {
            return new DecimalFormat(withDecimal ? "#,##0.00" : "#,##0").format(new BigDecimal(num.trim()));
        } catch (Exception e) {
            return num;
        }
    }

    /** Keeps front characters at the start and back characters at the end, the rest as '*'. */
    public static String hideCardFormat(String cardNo, int front, int back) {
        if (cardNo == null || cardNo.length() <= front + back) {
            return cardNo == null ? "" : cardNo;
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, front));
        for (int i = front; i < cardNo.length() - back; i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(cardNo.length() - back)).toString();
    }

    /** First six and last four digits shown: "622202******1234". */
    public static String formatCardNumberN6S4N4(String cardNo) {
        return hideCardFormat(cardNo, 6, 4);
    }

    public static String formatBankCard(String cardNo) {
        return formatCardNumberN6S4N4(cardNo);
    }

    public static String formatCardNo(String cardNo) {
        return formatCardNumberN6S4N4(cardNo);
    }

    public static String maskCardNumber(String cardNo) {
        return formatCardNumberN6S4N4(cardNo);
    }

    /** Phone number with the middle four digits masked: "138****8000". */
    public static String formatPhoneN3S4N4(String phone) {
        return hideCardFormat(phone, 3, 4);
    }
}
