// Stand-in for Apache Weex org.apache.weex.adapter.URIAdapter: rewrites the URIs a page loads (fonts, images, web).
package org.apache.weex.adapter;

import android.net.Uri;

import org.apache.weex.WXSDKInstance;

public interface URIAdapter {
    Uri rewrite(WXSDKInstance instance, String type, Uri uri);

    Uri rewrite(String bundleURL, String type, Uri uri);
}
