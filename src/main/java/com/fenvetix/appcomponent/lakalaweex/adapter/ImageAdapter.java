/*
 * Resolves image URLs from Weex pages into loadable form and loads them into ImageViews with Glide
 * on the UI thread. One shared instance, reached through getInstance, holds pathKey and
 * remoteDistPath. setImage reads both on every call, so values set through the setters or restored
 * by reset steer later loads. Local resource URLs become file URLs, and http or https URLs pass
 * through. Root-relative paths are joined to a local source folder, a remote dist base or a render
 * base URL, and the result is reported to the strategy's image listener.
 */
package com.fenvetix.appcomponent.lakalaweex.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvetix.appcomponent.lakalaweex.util.AssetsUtil;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;

import java.net.URLDecoder;

import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {

    /**
     * Folder under the source files directory that holds local assets; setImage compares it
     * against this default literal to choose where /assets paths load from.
     */
    private String pathKey = "wxsrc";
    /**
     * Base put in front of /assets paths that are not served locally; setImage also compares it
     * against this default.
     */
    private String remoteDistPath = "https://res.example/app/dist";

    public static ImageAdapter getInstance() {
        return Holder.INSTANCE;
    }

    public String getPathKey() {
        return pathKey;
    }

    public String getRemoteDistPath() {
        return remoteDistPath;
    }

    /**
     * Restores both defaults, so /assets routing again depends only on the localSource flag.
     */
    public void reset(){
        pathKey = "wxsrc";
        remoteDistPath = "https://res.example/app/dist";
    }

    /**
     * Holder is initialized, and the instance created, on first access to INSTANCE, which happens
     * in getInstance.
     */
    public static class Holder{
        private static ImageAdapter INSTANCE = new ImageAdapter();

        private Holder() {}
    }
    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        // Everything, including clearing the image for an empty url, runs on the UI thread with no
        // delay, because it touches the view.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("ImageAdapter", "url: " + url);
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                    return;
                }
                String temp = url;
                if (temp.startsWith("resLocal://")) {
                    temp = URLDecoder.decode(url.replace("resLocal://", "file://"));
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                } else if (url.startsWith("/")) {
                    if (url.startsWith("/assets")) {
                        if (SPUtils.getBoolean("localSource", false) && pathKey.equals("wxsrc") &&
                                remoteDistPath.equals("https://res.example/app/dist")) {
                            temp = "file://" + AssetsUtil.getSourceFilesDir(WXEnvironment.getApplication()) + "/" + pathKey + url;
                        }else if (!pathKey.equals("wxsrc") && remoteDistPath.equals("https://res.example/app/dist")) {
                            temp = "file://" + AssetsUtil.getSourceFilesDir(WXEnvironment.getApplication()) + "/" + pathKey + url;
                        } else {
                            temp = remoteDistPath + temp;
                        }
                    } else {
                        // Other root-relative paths use the stored render base URL, or a fixed
                        // fallback when it is empty.
                        String baseUrl = SPUtils.getString("renderBaseUrl");
                        if (TextUtils.isEmpty(baseUrl)) {
                            baseUrl = "http://203.0.113.10:38888/web/dist";
                        }
                        temp = baseUrl + url;
                    }
                }
                Log.e("ImageAdapter", "temp: " + temp);
                RequestManager imageLoader = Glide.with(WXEnvironment.getApplication());
                if(temp.contains(".gif")) {
                    imageLoader.asGif();
                } else {
                    imageLoader.asBitmap();
                }
                // A thumbnail at 0.2 of the size is shown first, and SIZE_ORIGINAL decodes the
                // full image at its own dimensions rather than the view's.
                RequestBuilder<Drawable> requestBuilder =
                        (RequestBuilder<Drawable>) imageLoader
                                .load(Uri.parse(temp.trim()))
                                .thumbnail(0.2f)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("ImageAdapter", "onLoadFailed :" +  e.getMessage());
                        if (strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, view, false, null);
                        }
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A side of 4096 pixels or more switches the view to a software layer,
                        // keeping the drawable off the hardware-accelerated texture path.
                        if (resource.getIntrinsicWidth() >= 4096 || resource.getIntrinsicHeight() >= 4096) {
                            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        view.setImageDrawable(resource);
                        if (strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, view, true, null);
                        }
                        // Returning false lets Glide also deliver the resource to the view target.
                        return false;
                    }
                }).into(view);
            }
        }, 0);
    }

    public void setPathKey(String pathKey) {
        this.pathKey = pathKey;
    }

    public void setRemoteDistPath(String remoteDistPath) {
        this.remoteDistPath = remoteDistPath;
    }
}
