// Stand-in for Apache Weex org.apache.weex.ui.component.WXVContainer: a component holding child components.
package org.apache.weex.ui.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;

/**
 * Keeps no child components here, unlike Weex's container, which tracks and lays out its children.
 */
public class WXVContainer extends WXComponent<ViewGroup> {
    public WXVContainer(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        super(instance, parent, isLazy, data);
    }

    @Override
    protected ViewGroup initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
