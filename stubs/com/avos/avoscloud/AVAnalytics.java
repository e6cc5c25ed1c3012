// Stand-in for LeanCloud analytics (com.avos.avoscloud.AVAnalytics): counts app opens, records the events it is sent
// and prints them ("[statistics] <event> <params>").
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVAnalytics {
    public static int appOpenedCount;
    /** Each event sent: its id and a copy of its parameters, in order of arrival. */
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    public static void trackAppOpened(Intent intent) {
        appOpenedCount++;
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(new AbstractMap.SimpleEntry<>(eventId, new HashMap<>(params)));
        System.out.println("[statistics] " + eventId + " " + params);
    }
}
