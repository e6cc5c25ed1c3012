package com.module.base.util;

import java.math.BigDecimal;

public class StringUtil {
    public static String placeholder = "";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Formats an amount in yuan with two decimals, e.g. "12.5" gives "12.50". Unparsable text is returned as is.
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Drops characters an HTTP header cannot carry (controls other than tab, and non-ASCII).
     */
    public static String filter(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\t' || (c > '\u001f' && c < '\u007f')) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
