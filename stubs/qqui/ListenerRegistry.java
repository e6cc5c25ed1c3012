// Stand-in for the QQ open SDK's UI listener manager (renamed qqui.ListenerRegistry): listeners by action.
package qqui;

import java.util.HashMap;
import java.util.Map;

import qqapi.UiListener;

public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final Map<String, UiListener> listeners = new HashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void setListener(String action, UiListener listener) {
        listeners.put(action, listener);
    }

    /** The listener kept for action (removed from the registry), or null. */
    public UiListener getListener(String action) {
        return listeners.remove(action);
    }
}
