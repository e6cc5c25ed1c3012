/*
 * Callback with three entry points, each given a context and the message as a string-to-string
 * map.
 */
package app.protocol;

import android.content.Context;

import java.util.HashMap;

public interface MessageCallback {

    void handleMessage(Context context, HashMap<String, String> message);

    void handleCommand(Context context, HashMap<String, String> message);

    void handleResult(Context context, HashMap<String, String> message);
}
