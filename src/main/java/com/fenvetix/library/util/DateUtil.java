/*
 * Reformats compact server timestamps for display. Null input gives "", and text that does not
 * parse is returned unchanged.
 */
package com.fenvetix.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the server's compact times (yyyyMMddHHmmss) into display text.
 */
public class DateUtil {

    /**
     * Each call builds new formatters, so nothing is shared between threads.
     */
    private static String reformat(String time, String from, String to) {
        if (time == null) {
            return "";
        }
        try {
            // Parsing is lenient by default, so out-of-range fields roll over: "20241301000000"
            // becomes "2025-01-01 00:00:00".
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** "20240105093011" -> "2024-01-05 09:30:11". */
    public static String formatDateTime(String dateTime) {
        return reformat(dateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Same output as formatDateTime.
     */
    public static String formatTime(String time) {
        return formatDateTime(time);
    }

    /** "20240105093011" -> "2024/01/05 09:30:11". */
    public static String formatDateStr2(String time) {
        return reformat(time, "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss");
    }
}
