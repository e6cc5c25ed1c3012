/*
 * String helpers that treat null, blank and the literal text "null" as empty.
 */
package com.quanoto.sdk.util;

public class StringUtils {
    private static String printableChars;
    private static String reversedPrintableChars;

    static {
        for (int i = 0x21; i < 0x7f; ++i ) {
            printableChars += Character.toChars(i)[0];
        }

        reversedPrintableChars =
                new StringBuilder(printableChars).reverse().toString();
    }

    public static boolean isNotBlank(String str) {
        // Trims before both comparisons, so " null " also counts as blank.
        return (str != null
                && !"".equals(str.trim())
                && !"null".equals(str.trim()));
    }

    public static String trimOrEmpty(String str) {
        if (str == null || str.equals("null"))
            return "";

        return str.trim();
    }

}
