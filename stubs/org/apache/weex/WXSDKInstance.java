// Stand-in for Apache Weex org.apache.weex.WXSDKInstance: one page. There is no JS engine: rendering gives the page an
// empty root view; global events the app fires at the page are kept (getFiredEvents) for a run to read, and a run plays
// the page's part through callModuleMethod.
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;

import org.apache.weex.adapter.URIAdapter;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.Destroyable;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private static int nextId = 1;

    private final Context context;
    private final String instanceId;
    private final Map<String, WXModule> modules = new HashMap<>();
    private final List<Map<String, Object>> firedEvents = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private String pageName;
    private Map<String, Object> options;
    private View rootView;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(nextId++);
        WXSDKManager.getInstance().add(this);
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public View getRootView() {
        return rootView;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /** Renders a bundle given as its text; a null template (bundle not found) is reported as an exception. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.pageName = pageName;
        this.options = options;
        if (options != null && options.get("bundleUrl") != null) {
            bundleUrl = String.valueOf(options.get("bundleUrl"));
        }
        if (template == null) {
            if (renderListener != null) {
                renderListener.onException(this, "wx_render_err", "bundle not found: " + bundleUrl);
            }
            return;
        }
        createRoot();
    }

    /** Renders the bundle at url. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.pageName = pageName;
        this.options = options;
        this.bundleUrl = url;
        createRoot();
    }

    private void createRoot() {
        System.out.println("[weex] page " + bundleUrl + (options != null && options.get("param") != null ? " param " + options.get("param") : ""));
        rootView = new FrameLayout(context);
        if (renderListener != null) {
            renderListener.onViewCreated(this, rootView);
            renderListener.onRenderSuccess(this, 0, 0);
        }
    }

    /** Sends a global event to the page; kept in order of firing. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventName", eventName);
        event.put("params", params);
        firedEvents.add(event);
    }

    public List<Map<String, Object>> getFiredEvents() {
        return firedEvents;
    }

    /** What the modules answered the page's callbacks, in order. */
    public List<Object> getAnswers() {
        return answers;
    }

    /** The page's callback handed to a module method: keeps and prints each answer. */
    JSCallback answerCallback(final String name) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
                System.out.println("[weex] " + name + " answers " + JSON.toJSONString(data));
            }
        };
    }

    /** The uri a page loads, as the app's URI adapter rewrites it. */
    public Uri rewriteUri(Uri uri, String type) {
        URIAdapter adapter = WXSDKManager.getInstance().getURIAdapter();
        return adapter == null ? uri : adapter.rewrite(this, type, uri);
    }

    /** A result for an activity that a module of this page started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The page's call of moduleName.method(args...). */
    public Object callModuleMethod(String moduleName, String method, Object... args) throws WXException {
        return WXSDKEngine.callModuleMethod(this, moduleName, method, args);
    }

    WXModule getModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            try {
                module = moduleClass.newInstance();
            } catch (Exception e) {
                throw new WXException("cannot create module " + moduleName + ": " + e);
            }
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        return module;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
        for (WXModule module : modules.values()) {
            module.onActivityPause();
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
        modules.clear();
        WXSDKManager.getInstance().remove(this);
    }
}
