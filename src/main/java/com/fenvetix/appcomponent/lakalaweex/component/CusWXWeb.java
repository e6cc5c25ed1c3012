/*
 * Provides a Weex component that hosts a CusIWebView, built as a CusWXWebView in the constructor
 * with a base URL taken from the page bundle. Properties reach it through the annotated setters
 * and the setProperty switch, while JS methods and setAction keys forward navigation and messages.
 * initComponentHostView turns the view's page, title, message and error callbacks into Weex
 * events. File chooser requests keep the WebView's callback in uploadMessageAboveL, ask for
 * permissions, show a bottom dialog and end with a picked file's URI or null, clearing the field
 * so it is answered once.
 */
package com.fenvetix.appcomponent.lakalaweex.component;

import app.util.TextHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.appcomponent.permissionManager.PermissionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import photo.ImagePickCallback;
import app.protocol.SdkUtils;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.annotation.Component;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.utils.WXUtils;

@Component(lazyload = false)
public class CusWXWeb extends WXComponent {

    /**
     * Action keys accepted by setAction; each maps to the JS method of the same name.
     */
    public static final String GO_BACK = "goBack";
    public static final String GO_FORWARD = "goForward";
    public static final String RELOAD = "reload";
    public static final String POST_MESSAGE = "postMessage";
    /**
     * Property name for the mixed-content switch, used by both the annotated setter and
     * setProperty.
     */
    public static final String MIXED_CONTENT_ALWAYS_ALLOW = "mixContentAllow";

    /**
     * Built in the constructor, so it exists before initComponentHostView attaches listeners and
     * before any property setter runs.
     */
    public CusIWebView mWebView;
    /**
     * Single-Uri callback from openFileChooser; it is cleared when the wrapper stored in
     * uploadMessageAboveL forwards a result.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending answer for the current file chooser request. Each branch that answers it sets it to
     * null, so a later dialog or picker result finds nothing to answer.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * @deprecated use
     * {@link #CusWXWeb(WXSDKInstance, WXVContainer, boolean, BasicComponentData)}
     */
    @Deprecated
    public CusWXWeb(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean lazy, BasicComponentData data) {
        // The instanceId argument is not used; createWebView reads the instance's own id.
        this(instance, parent, lazy, data);
    }

    public CusWXWeb(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData data) {
        super(instance, parent, lazy, data);
        createWebView();
    }

    private CusIWebView getWebView() {
        return mWebView;
    }

    public void createWebView() {
        String baseUrl = null;
        try {
            WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(getInstanceId());
            Uri uri = Uri.parse(instance.getBundleUrl());
            String scheme = uri.getScheme();
            String host = uri.getAuthority();
            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                baseUrl = scheme + "://" + host;
            }
        } catch (Exception e) {
        }
        mWebView = new CusWXWebView(getContext(), baseUrl);
    }

    private void loadDataWithBaseURL(String html) {
        getWebView().loadDataWithBaseURL(html);
    }

    private void loadUrl(String url) {
        getWebView().loadUrl(url);
    }

    @JSMethod
    public void goBack() {
        getWebView().goBack();
    }

    @JSMethod
    public void goForward() {
        getWebView().goForward();
    }

    @JSMethod
    public void reload() {
        getWebView().reload();
    }

    @JSMethod
    public void postMessage(Object data) {
        getWebView().postMessage(data);
    }


    /**
     * Wires listeners onto the web view built in the constructor and returns its view as the host
     * view.
     */
    @Override
    public View initComponentHostView(Context context) {
        mWebView.setOnErrorListener(new CusIWebView.OnErrorListener() {
            @Override
            public void onError(String error, Object data) {
                // An Object payload selects the private fireEvent below, which reports it as an
                // error event.
                fireEvent(error, data);
            }
        });
        mWebView.setOnPageListener(new CusIWebView.OnPageListener() {
            @Override
            public void onPageStart(String url) {
                // Page and title events fire only when the page has registered a handler for them.
                if (getEvents().contains("pagestart")) {
                    Map<String, Object> params = TextHelper.singletonMap("url", url);
                    fireEvent("pagestart", params);
                }
            }

            @Override
            public void onPageFinish(String url, boolean canGoBack, boolean canGoForward) {
                if (getEvents().contains("pagefinish")) {
                    Map<String, Object> params = TextHelper.singletonMap("url", url);
                    // The pagefinish payload carries the url plus both navigation flags.
                    params.put("canGoBack", canGoBack);
                    params.put("canGoForward", canGoForward);
                    fireEvent("pagefinish", params);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                if (getEvents().contains("receivedtitle")) {
                    Map<String, Object> params = TextHelper.singletonMap("title", title);
                    fireEvent("receivedtitle", params);
                }
            }
        });
        mWebView.setOnMessageListener(new CusIWebView.OnMessageListener() {
            @Override
            public void onMessage(Map<String, Object> data) {
                // A Map argument selects the inherited fireEvent, so messages go out as message
                // events without the handler check used for page events.
                fireEvent("message", data);
            }
        });
        mWebView.setOnShowFileChooserListener(new CusIWebView.OnShowFileChooserListener() {
            @Override
            public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept so the dialog cancel and the picker result can answer it
                // later. If permission is refused (state 1), it is answered with null.
                uploadMessageAboveL = filePathCallback;
                // The component's context is cast to Activity, because the permission request and
                // the dialog need one.
                Activity activity = (Activity) getContext();
                requestCameraPermission(activity, new RequestCameraPermissionCallback() {
                    @Override
                    public void callback(int state) {
                        if (state == 0) {
                            selectOther(activity);
                        } else if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }
                    }
                });
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                uploadMessage = filePathCallback;
                // Wraps the single-Uri callback in the array form so the permission, dialog and
                // picker code serves both chooser paths alike; a null or empty array gives null,
                // otherwise the first Uri.
                uploadMessageAboveL = new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        uploadMessage = null;
                        filePathCallback.onReceiveValue(value == null || value.length == 0 ? null : value[0]);
                    }
                };
                Activity activity = (Activity) getContext();
                requestCameraPermission(activity, new RequestCameraPermissionCallback() {
                    @Override
                    public void callback(int state) {
                        if (state == 0) {
                            selectOther(activity);
                        } else if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }
                    }
                });
            }

        });
        return mWebView.getView();
    }

    /**
     * An empty or unknown key does nothing; obj is used only by postMessage.
     */
    public void setAction(String key, Object obj) {
        if (!TextUtils.isEmpty(key)) {
            if (key.equals(GO_BACK)) {
                goBack();
            } else if (key.equals(GO_FORWARD)) {
                goForward();
            } else if (key.equals(RELOAD)) {
                reload();
            } else if (key.equals(POST_MESSAGE)) {
                postMessage(obj);
            }
        }
    }

    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url) || getHostView() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL passes through the instance's URI rewriting with type web before it is loaded.
        url = getInstance().rewriteUri(Uri.parse(url), "web").toString();
        loadUrl(url);
    }

    @WXComponentProp(name = "show-loading")
    public void setShowLoading(boolean isShow) {
        // Unlike src and source, show-loading and mixContentAllow apply even before the host view
        // exists.
        getWebView().setShowLoading(isShow);
    }

    @WXComponentProp(name = MIXED_CONTENT_ALWAYS_ALLOW)
    public void setMixContentAllow(boolean isAllow) {
        mWebView.setMixContentAllow(isAllow);
    }

    @WXComponentProp(name = "source")
    public void setSource(String data) {
        if (TextUtils.isEmpty(data) || getHostView() == null) {
            return;
        }
        // Raw HTML is loaded only once the host view exists.
        loadDataWithBaseURL(data);
    }

    /**
     * Handles the four own keys here, converting with a null default so a value that fails to
     * convert is skipped while true is still returned; other keys go to the superclass.
     */
    @Override
    public boolean setProperty(String key, Object param) {
        switch (key) {
            case "src":
                String url = WXUtils.getString(param, null);
                if (url != null) {
                    setUrl(url);
                }
                return true;
            case "source":
                String source = WXUtils.getString(param, null);
                if (source != null) {
                    setSource(source);
                }
                return true;
            case "show-loading":
                Boolean show = WXUtils.getBoolean(param, null);
                if (show != null) {
                    setShowLoading(show);
                }
                return true;
            case MIXED_CONTENT_ALWAYS_ALLOW:
                Boolean isAllow = WXUtils.getBoolean(param, null);
                if (isAllow != null) {
                    setMixContentAllow(isAllow);
                }
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The component is torn down first, then the web view.
        getWebView().destroy();
    }

    /**
     * Wraps a type and payload into an error event, fired only when the page listens for error;
     * e.g. type x with data y sends {type: x, errorMsg: y}.
     */
    private void fireEvent(String error, Object data) {
        if (getEvents().contains("error")) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", error);
            params.put("errorMsg", data);
            fireEvent("error", params);
        }
    }

    public interface RequestCameraPermissionCallback {
        void callback(int code);
    }

    /**
     * Asks for camera and both storage permissions in one request; the callback receives 0 on
     * success and 1 on failure.
     */
    private void requestCameraPermission(final Activity activity, final RequestCameraPermissionCallback cameraPermissionCallback) {
        String[] permissions = new String[3];
        permissions[0] = Manifest.permission.CAMERA;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[2] = Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionManager.getInstance()
                .requestPermissions(activity, permissions, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        if (cameraPermissionCallback != null) {
                            cameraPermissionCallback.callback(0);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (cameraPermissionCallback != null) {
                            cameraPermissionCallback.callback(1);
                        }
                    }
                });

    }

    /**
     * Set before show so the shared button listener can dismiss the current dialog.
     */
    private AlertDialog dialog;

    private void selectOther(final Activity context) {

        int selectStyle = R.style.dialog_normal;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, selectStyle);
        View inflate = context.getLayoutInflater().inflate(R.layout.dialog_dornelix_select, null);
        builder.setView(inflate);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then the clicked view's id decides the action.
                updataSelect(context, v.getId());
            }
        };

        // All four buttons share one listener; the view id tells them apart.
        inflate.findViewById(R.id.quxiao).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.xiangce).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.paizhao).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.other).setOnClickListener(onClickListener);

        // The back key and outside taps do not close the dialog; if it is cancelled anyway, the
        // listener answers the pending callback with null.
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });
        AlertDialog dialog = builder.create();
        this.dialog = dialog;

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = this.dialog.getWindow();
        // Full width, wrapped height, with a transparent background. The window attributes are
        // applied after show().
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public class myImageCallBack implements ImagePickCallback {

        private myImageCallBack() {}

        @Override
        public void onResult(String path) {
            // Already answered or cancelled, so there is nothing to do.
            if (uploadMessageAboveL == null) return;
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("resLocal://")) {
                    path = path.substring(11);
                }
                File file = new File(path);
                if (file.exists()) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                    uploadMessageAboveL = null;
                } else {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            } else {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    /**
     * A null activity leaves the pending callback unanswered. xiangce opens the photo picker and
     * paizhao the camera, each answering through myImageCallBack; other answers null at once.
     */
    private void updataSelect(final Activity context, int id) {
        if (context == null) return;
        if (id == R.id.xiangce) {
            SdkUtils.openPhotoPicker(context, new myImageCallBack());
        } else if (id == R.id.paizhao) {
            SdkUtils.openImageCapture(context, new myImageCallBack());
        } else if (id == R.id.other) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        } else {
            // Any id besides the three buttons above answers the pending callback with null.
            // R.id.other does the same.
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }
}
