/*
 * Shared lock object plus two broadcast action strings, each the string form of an ho constant's y
 * value.
 */
package app.protocol;

import com.xiaomi.push.ho;

public class ActionConstants {
    public static final Object lock = new Object();
    public static final String restartedAction = String.valueOf(ho.BroadcastActionRestarted.y);
    public static final String changedAction = String.valueOf(ho.BroadcastActionChanged.y);
}
