/*
 * Both static methods, report and onEvent, pass the event and context unchanged to the shared
 * StatisticConfig instance's onEvent.
 */
package com.fenvetix.platform.statistic;

import android.content.Context;

/**
 * Reports one statistic event through StatisticConfig.
 */
public class StatisticReporter {

    public static void report(String event, Context context) {
        StatisticConfig.getInstance().onEvent(event, context);
    }

    public static void onEvent(String event, Context context) {
        StatisticConfig.getInstance().onEvent(event, context);
    }
}
