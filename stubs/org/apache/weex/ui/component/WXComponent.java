// Stand-in for Apache Weex org.apache.weex.ui.component.WXComponent: a native view placed in a page.
package org.apache.weex.ui.component;

import android.content.Context;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private T hostView;
    private final Set<String> events = new HashSet<>();

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public String getInstanceId() {
        return instance.getInstanceId();
    }

    public Context getContext() {
        return instance.getContext();
    }

    public WXVContainer getParent() {
        return parent;
    }

    /** Creates the host view on first use. */
    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(getContext());
        }
        return hostView;
    }

    protected abstract T initComponentHostView(Context context);

    /** The events the page listens to on this component. */
    public Set<String> getEvents() {
        return events;
    }

    /** Sets an attribute the page gives the component; false when the component has no such attribute. */
    public boolean setProperty(String key, Object param) {
        return false;
    }

    /** Event to the page's listener of this component; the stand-in has no page script to receive it. */
    public void fireEvent(String type, Map<String, Object> params) {
    }

    public void destroy() {
    }
}
