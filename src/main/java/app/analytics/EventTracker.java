/*
 * Forwards analytics events to the dispatcher through a tracker taken lazily from the shared
 * holder. getTracker copies TrackerHolder.shared.tracker into the static field on first use, so
 * until SdkConfigBuilder.initialize has published a tracker both report methods do nothing. Each
 * report checks the event id length and whether the tracker is enabled for the event type, turns
 * the payload into a JSONObject, and hands it with the tracker's tag to EventDispatcher.onEvent.
 */
package app.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.protocol.AnalyticsInstance;

import app.config2.ContextHolder;
import app.dispatch.EventDispatcher;

import device.TextValidator;
import device.UserUnlockChecker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventTracker {
    public static AnalyticsInstance tracker;

    /**
     * Once the static field is non-null it is never re-read from the holder, so a tracker
     * published by a later initialize call is not picked up here.
     */
    public static synchronized AnalyticsInstance getTracker() {
        AnalyticsInstance current;
        synchronized (EventTracker.class) {
            if (tracker == null) {
                tracker = TrackerHolder.shared.tracker;
            }
            current = tracker;
        }
        return current;
    }

    /**
     * Reads the holder directly, so it can return true before getTracker has cached anything.
     */
    public static boolean isConfigured() {
        return TrackerHolder.shared.tracker != null;
    }

    public static void reportEvent(int type, String eventId, LinkedHashMap<String, String> linkedHashMap) {
        AnalyticsInstance enabledTracker;
        // Only types 0 and 1 are reported, and only while UserUnlockChecker says the user is
        // unlocked; any other type is dropped without notice.
        if (getTracker() != null && UserUnlockChecker.instance.isUserUnlocked() && (type == 1 || type == 0)) {
            AnalyticsInstance current = tracker;
            Objects.requireNonNull(current);
            boolean hasValidMap = true;
            // An event id that fails the length check (limit 256) blocks the report, just like a
            // tracker that is not enabled for this type.
            if (!!TextValidator.isLengthValid("eventId", eventId, 256)) {
                enabledTracker = current.isEnabledFor(type) ? current : null;
            } else {
                enabledTracker = null;
            }
            if (enabledTracker != null) {
                // A null or empty map, or one whose only entry is a constants key, does not stop
                // the event: it is still sent, with an empty JSON object.
                if (linkedHashMap == null || linkedHashMap.size() == 0 || (linkedHashMap.size() == 1 && (linkedHashMap.get("constants") != null || linkedHashMap.get("_constants") != null))) {
                    hasValidMap = false;
                } else if (linkedHashMap.size() > 2048 || linkedHashMap.toString().length() > 204800) {
                    linkedHashMap.size();
                    linkedHashMap.toString().length();
                    hasValidMap = false;
                }
                if (!hasValidMap) {
                    linkedHashMap = null;
                }
                ContextHolder contextHolder = ContextHolder.getInstance();
                String tag = (String) enabledTracker.tag;
                Objects.requireNonNull(contextHolder);
                JSONObject object = new JSONObject();
                if (linkedHashMap != null) {
                    // A JSONException ends the copy at the failing entry; entries already put
                    // stay, and the event is still dispatched.
                    try {
                        for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                            object.put(entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                    }
                }
                EventDispatcher.getInstance().onEvent(tag, type, eventId, object);
            }
        }
    }

    /**
     * Sends one "_constants" entry as a type-0 event; unlike reportEvent it does not check whether
     * the user is unlocked.
     */
    @Deprecated
    public static void reportConstants(Context context, String eventId, String value) {
        AnalyticsInstance enabledTracker;
        if (getTracker() != null) {
            AnalyticsInstance current = tracker;
            Objects.requireNonNull(current);
            if (!!TextValidator.isLengthValid("eventId", eventId, 256)) {
                enabledTracker = current.isEnabledFor(0) ? current : null;
            } else {
                enabledTracker = null;
            }
            if (enabledTracker != null) {
                // A value failing the check (limit 65536) is replaced by an empty string, so the
                // event is still sent.
                if (!TextValidator.isLengthValid("value", value, 65536)) {
                    value = "";
                }
                ContextHolder contextHolder = ContextHolder.getInstance();
                String tag = (String) enabledTracker.tag;
                Objects.requireNonNull(contextHolder);
                JSONObject object = new JSONObject();
                try {
                    object.put("_constants", value);
                } catch (JSONException e) {
                    // If the put fails nothing is dispatched.
                    return;
                }
                EventDispatcher.getInstance().onEvent(tag, 0, eventId, object);
            }
        }
    }
}
