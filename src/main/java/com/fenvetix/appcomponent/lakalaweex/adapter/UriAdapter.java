/*
 * Rewrites Weex resource URIs so that font URIs point at a test base, at the local source copy, or
 * at the dist base of the stored network environment, with the flags checked in that order. Only
 * the path of the incoming URI is kept. Every other scheme, and the overload without an instance,
 * returns the URI unchanged.
 */
package com.fenvetix.appcomponent.lakalaweex.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.util.AssetsUtil;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;

import java.io.File;

import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.adapter.URIAdapter;

public class UriAdapter implements URIAdapter {

    @Override
    public Uri rewrite(WXSDKInstance wxsdkInstance, String scheme, Uri uri) {
        // Only the font scheme is rewritten; the scheme, host and query of the incoming URI are
        // replaced and its path is appended to the chosen base.
        if ("font".equals(scheme)) {
            if (SPUtils.getBoolean("test", false)){
                // With the test flag on, the stored render base URL is joined to the path, ahead
                // of the local and network settings.
                uri = Uri.parse(SPUtils.getString("renderBaseUrl") + uri.getPath());
            } else if (SPUtils.getBoolean("localSource", false)) {
                // 读取本地缓存的文件
                String baseUrl = AssetsUtil.getSourceFilesDir(WXEnvironment.getApplication());
                // E.g. path /fonts/a.ttf gives a file URI for <files dir>/wxsrc/fonts/a.ttf; the
                // wxsrc folder is fixed here, unlike ImageAdapter's pathKey.
                String url = baseUrl + "/" + "wxsrc" + uri.getPath();
                uri = Uri.fromFile(new File(url));
            } else {
                // 网络环境
                FenvetixWeex.Environment environment = SPUtils.getData("netEnv", FenvetixWeex.Environment.class);
                String url;
                if (environment != null && !TextUtils.isEmpty(environment.type)) {
                    // These are substring checks taken in order, so the first match wins. An
                    // unknown or missing environment takes the font from the web dist base.
                    if (environment.type.contains("sit")) {
                        url = "http://203.0.113.10:38888/app/dist" + uri.getPath();
                    } else if (environment.type.contains("uat")) {
                        // E.g. type uat with path /fonts/a.ttf yields that host's
                        // /app/dist/fonts/a.ttf.
                        url = "http://203.0.113.11:38888/app/dist" + uri.getPath();
                    } else if (environment.type.contains("pro")) {
                        url = "https://res.example/app/dist" + uri.getPath();
                    } else {
                        url = "http://203.0.113.10:38888/web/dist" + uri.getPath();
                    }
                } else {
                    url = "http://203.0.113.10:38888/web/dist" + uri.getPath();
                }
                uri = Uri.parse(url);
            }
            Log.e("UriAdapter", uri.getPath());
        }
        return uri;
    }

    @Override
    public Uri rewrite(String scheme, String type, Uri uri) {
        // 返回原来的url,没有做任何修改
        return uri;
    }
}
