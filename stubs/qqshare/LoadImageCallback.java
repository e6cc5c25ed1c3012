// Stand-in for the QQ open SDK's callback after a network image is saved (renamed qqshare.LoadImageCallback):
// 0 and a path shares with that local image, other codes report an error.
package qqshare;

import android.app.Activity;
import android.os.Bundle;

import qqapi.ShareError;
import qqapi.UiListener;

public class LoadImageCallback {
    final QQShareHelper share;
    final Bundle params;
    final String title;
    final String summary;
    final UiListener listener;
    final Activity activity;

    public LoadImageCallback(QQShareHelper share, Bundle params, String title, String summary, UiListener listener, Activity activity) {
        this.share = share;
        this.params = params;
        this.title = title;
        this.summary = summary;
        this.listener = listener;
        this.activity = activity;
    }

    public void onResult(int code, String path) {
        if (code == 0 && path != null) {
            params.putString("imageLocalUrl", path);
            share.launchShare(activity, params, listener);
        } else {
            listener.onError(new ShareError(-6, "获取分享图片失败!", null));
        }
    }
}
