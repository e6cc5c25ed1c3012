package com.fenvetix.shoudanmax.common.util;

import com.fenvetix.library.util.StringUtil;

import java.math.BigDecimal;

/** Card number and amount texts of the older trade screens, in the library's formats. */
public class CardNoUtil {

    /** First six and last four digits shown: "622202******1234". */
    public static String formatCardNo(String cardNo) {
        return StringUtil.formatCardNo(cardNo);
    }

    /** Yuan with two decimals: 12.3 -> "12.30". */
    public static String formatAmount(double amount) {
        return StringUtil.formatAmount(BigDecimal.valueOf(amount).toPlainString());
    }
}
