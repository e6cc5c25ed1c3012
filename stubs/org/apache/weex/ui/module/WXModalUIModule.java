// Stand-in for Apache Weex org.apache.weex.ui.module.WXModalUIModule: the engine's "modal" module (toast, confirm).
package org.apache.weex.ui.module;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.Destroyable;
import org.apache.weex.common.WXModule;

public class WXModalUIModule extends WXModule implements Destroyable {
    @JSMethod
    public void toast(JSONObject param) {
        if (param != null && getContext() != null) {
            Toast.makeText(getContext(), param.getString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty in this stub, so the callback never answers, while Weex's confirm shows a dialog and
     * reports the pressed button.
     */
    @JSMethod
    public void confirm(JSONObject param, JSCallback callback) {
    }

    @Override
    public void destroy() {
    }
}
