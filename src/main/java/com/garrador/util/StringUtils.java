/*
 * Null-safe string checks, plus helpers that search an int array and split a string of digits into
 * single-digit ints.
 */
package com.garrador.util;

public class StringUtils {
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Two null or empty strings count as not the same.
     */
    public static boolean isSameIgnoreCase(String str1, String str2) {
        return isNotEmpty(str1) && isNotEmpty(str2) && str1.equalsIgnoreCase(str2);
    }

    public static boolean contains(int[] values, int key) {
        boolean bRet = false;
        for (int value : values) {
            if (key == value) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    // Turns a string of digits into an array holding one digit per element.
    public static int[] toIntArray(String s) {
        // Emptiness is checked before spaces are removed, so "   " gives an empty array, not null.
        // "0 1 2" gives {0, 1, 2}, and a non-digit such as "-" throws NumberFormatException.
        if (isNotEmpty(s)) {
            s = s.replace(" ", "");

            int[] values = new int[s.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = Integer.parseInt(s.substring(i, i + 1));
            }

            return values;
        } else {

            return null;
        }
    }
}
