package com.fenvetix.shoudanmax.activity.payment.base;

import java.math.BigDecimal;

/**
 * 金额计算：the calculator keypad's four operations on decimal strings, exact (a quotient to ten places, half up).
 */
public class DecimalCalculator {

    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    public static String divide(String a, String b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 10, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
