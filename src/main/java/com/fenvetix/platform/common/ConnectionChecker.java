/*
 * Static helpers for trade requests. Connectivity is read through the application held by
 * AppContextHolder, and series numbers come from one process-wide counter that every caller
 * shares.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvetix.library.util.AppContextHolder;
import com.fenvetix.library.util.Util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Network state, and the series number, terminal time and amount format of trade requests.
 */
public class ConnectionChecker {

    /**
     * Seeded from the last six decimal digits of the clock, e.g. 1700000123456 ms gives 123456.
     * AtomicInteger keeps concurrent calls from getting the same value.
     */
    private static final AtomicInteger SERIES = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    /** Six-digit series number, one up on each call. */
    public static String createSeriesNumber() {
        // The modulo keeps six digits, so 999999 is followed by 000000.
        return String.format(Locale.CHINA, "%06d", SERIES.incrementAndGet() % 1000000);
    }

    public static String getSeries() {
        return createSeriesNumber();
    }

    /** Terminal date and time, yyyyMMddHHmmss. */
    public static String getTdtm() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** Yuan to fen, twelve digits zero-padded: "12.30" -> "000000001230". */
    public static String convertAmount(String yuan) {
        // longValue drops digits below fen: "1.239" gives 123, then "000000000123". Text that is
        // not a number throws NumberFormatException.
        return String.format(Locale.CHINA, "%012d", new BigDecimal(yuan).movePointRight(2).longValue());
    }

    public static String maskName(String name) {
        return Util.formatUserName(name);
    }
}
