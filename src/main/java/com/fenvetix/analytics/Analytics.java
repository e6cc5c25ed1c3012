/*
 * Sends analytics events through AVAnalytics, tagging each one with a session-scoped sequence
 * string. getInstance lazily builds the singleton, restores the last saved JSON config from shared
 * preferences and calls initSession. initSession derives a prefix from today's date and a
 * persisted launch counter. The static context must be set before the first getInstance call.
 * reportEvent packs label and desc into a map for sendEvent, which adds a "seq" value of that
 * prefix plus a zero-padded per-process counter. applyRemoteConfig parses a server response, keeps
 * and persists the nested config, and may repoint the statistics server.
 */
package com.fenvetix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class Analytics {


    /**
     * getInstance sets All when it creates the instance; nothing else shown reads level.
     */
    public static enum AnalyticsEventLevel {
        All, Control, Statement;
    }

    public static Analytics instance;
    public static Context context;
    public static JSONObject config;
    public static AnalyticsEventLevel level;
    /**
     * Per-process event counter starting at 1 and advanced under the class lock in sendEvent; it
     * is not persisted, so each new process starts again at 1.
     */
    public static int sequence = 1;
    public static String sessionPrefix;
    public static String tag;


    /**
     * Each stage returns quietly when its data is missing or empty: the result string,
     * "_ReturnData", its "configInfo" string, then the parsed config. Only a non-empty config is
     * stored.
     */
    public static void applyRemoteConfig(Analytics an, String result) {


        boolean isEmpty = an.isEmpty(result);
        if (isEmpty) {
            return;
        }

        try {
            JSONObject res = new JSONObject(result);
            JSONObject returnData = res.optJSONObject("_ReturnData");

            if (returnData == null || returnData.length() == 0) {
                return;
            }

            String configInfo = returnData.optString("configInfo");


            if (configInfo == null || configInfo.length() == 0) {
                return;
            }

            // configInfo is JSON carried as a string inside the response, so it is parsed a second
            // time here.
            JSONObject config = new JSONObject(configInfo);
            if (config.length() == 0) {
                return;
            }

            // The config is kept in memory and persisted before the hosts check, so a config
            // without "hosts_url" is still saved.
            Analytics.config = config;
            SharedPreferences savedPrefs = context.getSharedPreferences("lklanalytics", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = savedPrefs.edit();
            editor.putString("config", config.toString());
            editor.commit();


            JSONObject hostUrls = config.optJSONObject("hosts_url");
            if (hostUrls == null || hostUrls.length() == 0) {
                return;
            }

            String uh = hostUrls.optString("uh", "");
            if (uh == null || uh.length() == 0) {
                return;
            }

            // Only the statistics server type is repointed, and only when hosts_url.uh is
            // non-empty.
            AVOSCloud.setServer(AVOSCloud.SERVER_TYPE.STATS, uh);


        } catch (Exception e) {

            // Parse failures are printed and swallowed; a failure before the assignment above
            // leaves the previous config in place.
            e.printStackTrace();

        }
    }

    /**
     * Synchronized so that one process creates only one instance and runs initSession once. Reads
     * the static context, so context must be assigned first. level is reset to All only at
     * creation.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
            level = AnalyticsEventLevel.All;
            SharedPreferences savedPrefs = context.getSharedPreferences("lklanalytics", Context.MODE_PRIVATE);
            String str = savedPrefs.getString("config", "");
            try {

                // With no saved config the default "" fails to parse and the catch sets config to
                // null; a saved "{}" also gives null through the length check.
                JSONObject temp = new JSONObject(str);
                instance.config = temp.length() > 0 ? temp : null;

            } catch (Exception e) {

                instance.config = null;
                e.printStackTrace();

            }
            instance.initSession();
        }
        return instance;
    }

    /**
     * Null or empty label and desc are left out of the map, which also keeps null values out of
     * ConcurrentHashMap, since it rejects them.
     */
    public static void reportEvent(String eventId, String label, String desc) {
        Map<String, String> params = new ConcurrentHashMap<String, String>();
        Analytics analy = Analytics.getInstance();
        String label1 = label;
        boolean empty = analy.isEmpty(label1);
        if (!empty) {
            params.put("label", label1);
        }
        String desc1 = desc;
        boolean empty1 = analy.isEmpty(desc1);
        if (!empty1) {
            params.put("desc", desc1);
        }
        String s = eventId;
        Map<String, String> event = params;
        analy.sendEvent(s, event);
    }

    /**
     * Called once per instance creation. Example: with a stored instanceCount of 7, the prefix is
     * the yyyyMMdd date followed by "0007", and 8 is saved for the next launch. The count defaults
     * to 1 and is not reset in this method.
     */
    public final void initSession() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        df.format(date);
        String today = df.format(date);

        Context savedPrefs = context;
        SharedPreferences savedPrefs1 = savedPrefs.getSharedPreferences("lklanalytics", 0);
        int defaultvalue = 1;
        int instanceCount = savedPrefs1.getInt("instanceCount", defaultvalue);

        Context updatePrefs = context;
        SharedPreferences savedPrefs2 = updatePrefs.getSharedPreferences("lklanalytics", 0);
        SharedPreferences.Editor editor = savedPrefs2.edit();
        SharedPreferences.Editor editor1 = editor;
        editor1.putInt("instanceCount", instanceCount + 1);
        // The incremented count is committed before the prefix is formed, so the next process
        // reads the next number.
        editor1.commit();

        // 日期加上当日实例序号
        sessionPrefix = String.format("%s%04d", today, Integer.valueOf(instanceCount));
        // %04d only pads; a count of 10000 or more adds a fifth digit.
        System.out.print(Analytics.sessionPrefix);
    }

    public final boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Drops the event without sending when eventId is null or empty. Locks this instance, while
     * the static sequence is guarded by the class lock.
     */
    public final synchronized void sendEvent(String eventId, Map<String, String> event) {
        synchronized (this) {

            String eventId1 = eventId;
            boolean isEmpty = this.isEmpty(eventId1);
            if (isEmpty) {
                return;
            }

            Map<String, String> temp = event;
            if (temp == null) {
                // A null map is replaced so that "seq" can always be added.
                temp = new ConcurrentHashMap<String, String>();
            }

            Map<String, String> event1 = temp;

            String str;
            synchronized (Analytics.class) {
                // Post-increment, so the first event gets 1. Example: prefix "<date>0007" with
                // sequence 42 gives "<date>0007" followed by "00000042".
                str = String.format("%s%08d", sessionPrefix, Integer.valueOf(sequence++));
            }
            // Writes into the caller's map when one was passed.
            event1.put("seq", str);


            AVAnalytics.onEvent(context, eventId1, event1);

        }
    }
}
