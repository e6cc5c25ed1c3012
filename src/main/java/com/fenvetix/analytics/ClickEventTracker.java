/*
 * Builds an auto-track JSON payload describing a tapped view. The constructor captures the
 * activity, its content root and the MotionEvent. On the first construction in the process it
 * resolves Weex classes, fields and methods by reflection into static fields; a lookup that fails
 * stops resolution at that point and leaves later fields null. findTouchedView descends to the
 * deepest view under a point. buildClickPayload records text, type, tap position, resource ids and
 * the ancestor chain, and turns that chain into an MD5 fingerprint. extractAutoUpdateData reads an
 * "autoupdatedata" attribute from a Weex component.
 */
package com.fenvetix.analytics;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click Event Tracker
 */

public class ClickEventTracker {

    /**
     * Per-tap state set by the constructor; buildClickPayload reads the activity's resources and
     * the event's raw coordinates.
     */
    public ViewGroup rootView;
    public Activity activity;
    public MotionEvent event;

    /**
     * Set before the reflection attempt, so failed lookups are not retried by later instances.
     */
    public static boolean initialized = false;  // Weex reflection already resolved
    public static Class weexTextViewClass;
    public static Class renderContainerClass;
    public static Field sdkInstanceField;     // RenderContainer.mSDKInstance
    public static Class sdkInstanceClass;
    public static Field bundleUrlField;     // WXSDKInstance.mBundleUrl
    public static Class renderResultClass;
    public static Method getComponentMethod;
    public static Class componentClass;        // WXComponent
    public static Class frameLayoutClass;
    public static Field scrollerField;         // WXScrollView.mWAScroller
    public static Field weakReferenceField;          // WXFrameLayout.mWeakReference
    public static Class scrollViewClass;
    public static Field hostViewField;
    public static Field hostChildField;
    public static Method getDomObjectMethod;
    public static Class domObjectClass;
    public static Method getAttrsMethod;
    public static Method getBasicComponentDataMethod;
    public static Class basicComponentDataClass;
    public static Field attributesField;
    /**
     * Lowercase hex digits used to render the MD5 bytes in buildClickPayload.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static Method getTextMethod;

    public ClickEventTracker(Activity activity, MotionEvent event) {
        this.activity = activity;
        // The search root is the frame that holds the activity's content, not the whole decor
        // view.
        rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.event = event;

        if (initialized == false) {
            initialized = true;

            try {
                weexTextViewClass = Class.forName("com.taobao.weex.ui.view.WXTextView");

                renderContainerClass = Class.forName("com.taobao.weex.RenderContainer");

                sdkInstanceClass = Class.forName("com.taobao.weex.WXSDKInstance");

                // Looked up but not made accessible; buildClickPayload invokes it directly.
                getTextMethod = weexTextViewClass.getDeclaredMethod("getText");
                sdkInstanceField = renderContainerClass.getDeclaredField("mSDKInstance");
                sdkInstanceField.setAccessible(true);
                bundleUrlField = sdkInstanceClass.getDeclaredField("mBundleUrl");
                bundleUrlField.setAccessible(true);
                renderResultClass = Class.forName("com.taobao.weex.ui.view.IRenderResult");
                getComponentMethod = renderResultClass.getDeclaredMethod("getComponent");
                componentClass = Class.forName("com.taobao.weex.ui.component.WXComponent");

                frameLayoutClass = Class.forName("com.taobao.weex.ui.view.WXFrameLayout");
                weakReferenceField = frameLayoutClass.getDeclaredField("mWeakReference");
                weakReferenceField.setAccessible(true);

                scrollViewClass = Class.forName("com.taobao.weex.ui.view.WXScrollView");
                scrollerField = scrollViewClass.getDeclaredField("mWAScroller");
                scrollerField.setAccessible(true);
                // The DomObject lookups have their own try, so their absence does not abort the
                // outer resolution and the BasicComponentData branch below can still run.
                try {
                    getDomObjectMethod = componentClass.getDeclaredMethod("getDomObject");
                    domObjectClass = Class.forName("com.taobao.weex.dom.WXDomObject");
                    getAttrsMethod = domObjectClass.getDeclaredMethod("getAttrs");
                    getAttrsMethod.setAccessible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // newer Weex versions keep attributes in BasicComponentData
                if (getDomObjectMethod == null) {
                    // getMethod also finds inherited public methods; a failure from here on goes
                    // to the outer catch.
                    getBasicComponentDataMethod = componentClass.getMethod("getBasicComponentData");
                    basicComponentDataClass = Class.forName("com.taobao.weex.ui.action.BasicComponentData");
                    attributesField = basicComponentDataClass.getDeclaredField("mAttributes");
                    attributesField.setAccessible(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * x and y are in parent's coordinate space; each recursion subtracts the child's left, top and
     * translation and adds its scroll offset.
     * Edges are inclusive, and the first child in index order that contains the point wins even if
     * a later sibling draws over it. With no containing child, parent itself is returned.
     */
    public final View findTouchedView(ViewGroup parent, float x, float y) {
        View child;
        float childX, childY;
        // Stays zero, so the bounds tests below are in the parent's own coordinates.
        float parentLocationInWindowX = 0.0f;
        float parentLocationInWindowY = 0.0f;
        View target = null;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            child = parent.getChildAt(i);
            childX = child.getTranslationX();
            childY = child.getTranslationY();

            if (x >= (child.getLeft() + childX + parentLocationInWindowX)
                    && x <= (child.getRight() + childX + parentLocationInWindowX)
                    && y >= (child.getTop() + childY + parentLocationInWindowY)
                    && y <= (child.getBottom() + childY + parentLocationInWindowY)) {
                if (child instanceof ViewGroup) {
                    // Example: child left 10, translationX 5, scrollX 0 and x 20 give a
                    // child-local x of 5 for the recursive search.
                    target = findTouchedView((ViewGroup) child,
                            x - child.getLeft() - childX + child.getScrollX(),
                            y - child.getTop() - childY + child.getScrollY());
                } else {
                    target = child;
                }
                break;
            }
        }
        if (target == null) {
            target = parent;
        }
        return target;
    }

    /**
     * Reads a child object from the view through hostChildField and then a view from it through
     * hostViewField. Returns null when either read yields nothing, the value is not a View, or the
     * reflection throws.
     */
    public View resolveWeexView(ViewGroup view) {
        try {
            Object render = hostChildField.get(view);
            if (render != null) {
                Object v = hostViewField.get(render);
                if (v instanceof View) {
                    return (View) v;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Payload shape: autoEventTrackProp.extra holds eleText, eleType, tapInScreen, eleHerit and
     * eleHeritMD5, and the top level holds autoEventTrackName and autoEventTrackID, both prefixed
     * with the page name.
     */
    public final JSONObject buildClickPayload(View view) throws JSONException {

        String heritMd5 = "";
        JSONObject payload = new JSONObject();
        JSONObject trackProp = new JSONObject();
        payload.put("autoEventTrackProp", trackProp);
        trackProp.put("type", "ele");
        trackProp.put("source", "native");
        JSONObject extra = new JSONObject();
        trackProp.put("extra", extra);
        String eleText = null;
        // Button is tested before TextView because it extends TextView. EditText also extends
        // TextView, so it is tested earlier and reports its hint rather than typed text.
        if (Button.class.isInstance(view)) {
            CharSequence text = ((Button) view).getText();
            if (text != null) {
                eleText = text.toString();
            }
        } else if (EditText.class.isInstance(view)) {
            CharSequence hint = ((EditText) view).getHint();
            if (hint != null) {
                eleText = hint.toString();
            }
        } else if (TextView.class.isInstance(view)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null) {
                eleText = text.toString();
            }
        } else if (weexTextViewClass != null && weexTextViewClass.isInstance(view)) {

            try {
                CharSequence text = (CharSequence) getTextMethod.invoke(view);
                if (text != null) {
                    eleText = text.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With a null eleText, JSONObject.put removes the key rather than storing null.
        extra.put("eleText", eleText);
        extra.put("eleType", Button.class
                .isInstance(view) ? "button" : EditText.class.isInstance(view) ? "input" : "other");

        JSONObject tapInScreen = new JSONObject();
        // Raw screen coordinates of the tap, not the view's local ones.
        tapInScreen.put("x", this.event.getRawX());
        tapInScreen.put("y", this.event.getRawY());
        extra.put("tapInScreen", tapInScreen);

        String eleId = "";
        try {
            int id = view.getId();
            // NO_ID and other non-positive ids are skipped. An id with no resource entry throws,
            // and the catch clears eleId.
            if (id > 0) {
                eleId = this.activity.getResources().getResourceEntryName(id);
            }
        } catch (Exception e) {
            eleId = "";
        }
        String name = view.getClass().getName();
        // Falls back to the class name, so eleId is non-empty from here on and the node always
        // gets an "id".
        if (eleId == null || eleId.length() == 0) {
            eleId = view.getClass().getName();
        }
        String trackId = eleId.length() == 0 ? name : eleId;
        JSONArray herit = new JSONArray();
        extra.put("eleHerit", herit);
        JSONObject node = new JSONObject();
        node.put("nodeName", name);
        if (eleId.length() > 0) {
            node.put("id", eleId);
        }
        // The view's position among its siblings becomes the first node's index.
        ViewGroup parentGroup = (ViewGroup) view.getParent();
        ViewParent parent = parentGroup;
        if (parent != null) {
            node.put("index", parentGroup.indexOfChild(view));
        }
        herit.put(node);
        String pageName = null;
        // Walks up to the top of the hierarchy. Every ancestor adds one node, so herit runs from
        // the tapped view outward.
        while (parent != null) {

            JSONObject parentNode = new JSONObject();
            parentNode.put("nodeName", parent.getClass().getName());

            // Weex pages are named by their bundle url
            if (pageName == null) {
                // The nearest RenderContainer ancestor whose instance is still referenced supplies
                // the page name; later ancestors are not checked once pageName is set.
                if (renderContainerClass != null && renderContainerClass.isInstance(parent)) {
                    try {
                        WeakReference weakReference = (WeakReference) sdkInstanceField.get(parent);
                        if (weakReference != null) {
                            Object sdkInstance = weakReference.get();
                            if (sdkInstance != null && sdkInstanceClass != null && sdkInstanceClass.isInstance(sdkInstance)) {
                                pageName = (String) bundleUrlField.get(sdkInstance);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (parent instanceof View) {
                try {
                    int parentId = ((View) parent).getId();
                    if (parentId > 0) {
                        parentNode.put("id", this.activity.getResources().getResourceEntryName(parentId));
                    }
                } catch (Exception ignored) {
                    // no resource name for this id
                }
            }

            ViewParent parent2 = parent.getParent();
            // An index is added only when both this ancestor and its parent are ViewGroups.
            if (!(parent2 == null || !(parent2 instanceof ViewGroup) || !(parent instanceof ViewGroup))) {
                parentNode.put("index", ((ViewGroup) parent2).indexOfChild((ViewGroup) parent));
            }
            herit.put(parentNode);
            parent = parent2;
        }
        // Without a Weex bundle url, the page is named by the activity class.
        if (pageName == null || pageName.length() <= 0) {
            pageName = this.activity.getClass().getName();
        }
        // Example: pageName "MainActivity" and eleText "OK" give "MainActivity@OK"; a null eleText
        // gives "MainActivity@null".
        payload.put("autoEventTrackName", String.format("%s@%s", pageName, eleText));
        payload.put("autoEventTrackID", String.format("%s@%s", pageName, trackId));
        // The path begins with pageName, followed by one entry per herit node built from nodeName,
        // then index and id when present. JSONArray.join quotes string values. The entries are
        // joined with "|" and only hashed, so the text just has to be stable.
        JSONArray path = new JSONArray();
        path.put(pageName);
        int length = herit.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = (JSONObject) herit.get(i);

            JSONArray JsonArray = new JSONArray();
            JsonArray.put(item.get("nodeName"));
            if (item.has("index")) {
                JsonArray.put(item.get("index"));
            }
            if (item.has("id")) {
                JsonArray.put(item.get("id"));
            }
            path.put(JsonArray.join(","));
        }
        String join = path.join("|");
        if (!(join == null || join.length() == 0)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset.
                digest.update(join.getBytes());
                byte[] digestBytes = digest.digest();
                // Two hex characters per byte, so the 16-byte MD5 digest becomes 32 characters.
                char[] hexChars = new char[(digestBytes.length << 1)];
                int byteIndex = 0;
                int charIndex = 0;
                while (byteIndex < digestBytes.length) {
                    int nextIndex = charIndex + 1;
                    // Example: byte 0xA7 gives high nibble 10, which is 'a', and low nibble 7,
                    // which is '7'.
                    hexChars[charIndex] = HEX_DIGITS[(digestBytes[byteIndex] & 240) >>> 4];
                    charIndex = nextIndex + 1;
                    hexChars[nextIndex] = HEX_DIGITS[digestBytes[byteIndex] & 15];
                    byteIndex++;
                }
                heritMd5 = new String(hexChars);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Remains "" when hashing throws.
        extra.put("eleHeritMD5", heritMd5);
        return payload;
    }

    /**
     * Uses the BasicComponentData path when it was resolved, otherwise the DomObject path. Returns
     * null for a null or non-component object, when neither path was resolved, or when reflection
     * fails.
     */
    public final String extractAutoUpdateData(Object obj) {

        if (obj == null || componentClass == null) {
            return null;
        }
        if (componentClass.isInstance(obj)) {
            String autoUpdateData = null;
            Map attrs;
            if (getBasicComponentDataMethod != null) {

                try {

                    Object basicComponentData = getBasicComponentDataMethod.invoke(obj);
                    if (basicComponentData != null) {
                        if (basicComponentDataClass != null && basicComponentDataClass.isInstance(basicComponentData)) {
                            attrs = (Map) attributesField.get(basicComponentData);
                            new ArrayList(attrs.keySet());
                            // A non-String value throws ClassCastException here; the catch turns
                            // that into a null result.
                            autoUpdateData = (String) attrs.get("autoupdatedata");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return autoUpdateData;
            } else if (getDomObjectMethod != null && domObjectClass != null) {
                try {

                    Object domObject = getDomObjectMethod.invoke(obj);
                    if (domObject != null) {
                        if (domObjectClass.isInstance(domObject)) {
                            attrs = (Map) getAttrsMethod.invoke(domObject);
                            new ArrayList(attrs.keySet());
                            autoUpdateData = (String) attrs.get("autoupdatedata");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return autoUpdateData;
            }
        }
        return null;
    }
}
