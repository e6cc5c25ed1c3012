/*
 * Builds a bare FrameLayout screen, reads the extras and renders the bundle through a
 * WXSDKInstance that it registers itself with as render listener. A remote url is fetched by weex.
 * Anything else is loaded with WXFileUtils.loadFileOrAsset and rendered from the text. Both paths
 * pass bundleUrl and param as options. The root view weex creates replaces the container's
 * content, and the activity's lifecycle calls and results are forwarded to the instance.
 */
package com.fenvetix.appcomponent.lakalaweex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvetix.appcomponent.lakalaweex.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;

/**
 * Shows one weex page. Extras: url (http(s) address or local file of the bundle), param (JSON handed to the page),
 * path_key (folder of the local sources, "wxsrc"), page_remote_dist_path (host of the page's remote images),
 * is_present.
 */
public class WxPageActivity extends WxBaseActivity implements IWXRenderListener {
    public WXSDKInstance mWXSDKInstance;
    private FrameLayout container;
    private String pathKey;
    private String remoteDistPath;

    public String getPathKey() {
        return pathKey;
    }

    public String getRemoteDistPath() {
        return remoteDistPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        pathKey = getIntent().getStringExtra("path_key");
        // Without the extra, the local sources folder defaults to "wxsrc".
        if (pathKey == null) {
            pathKey = "wxsrc";
        }
        remoteDistPath = getIntent().getStringExtra("page_remote_dist_path");
        String url = getIntent().getStringExtra("url");
        // The instance is created before the url check so the lifecycle forwarding below never
        // meets a null instance; with an empty url the screen simply stays blank.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        options.put("param", getIntent().getStringExtra("param"));
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mWXSDKInstance.renderByUrl(url, url, options, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            mWXSDKInstance.render(url, WXFileUtils.loadFileOrAsset(url, this), options, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first keeps only the latest root view if weex creates it again.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Every render error gives the same toast, whatever errCode says, and leaves the page
        // open.
        ToastUtil.getInstance().toast("页面加载失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWXSDKInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWXSDKInstance.onActivityPause();
    }

    @Override
    protected void onDestroy() {
        // The instance is torn down before the activity's own destroy runs.
        mWXSDKInstance.onActivityDestroy();
        super.onDestroy();
    }
}
