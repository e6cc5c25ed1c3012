// Stand-in for the QQ open SDK's callback after a local image is scaled (renamed qqshare.ScaleImageCallback).
package qqshare;

import android.app.Activity;
import android.os.Bundle;

import qqapi.UiListener;

public class ScaleImageCallback extends LoadImageCallback {
    public ScaleImageCallback(QQShareHelper share, Bundle params, String title, String summary, UiListener listener, Activity activity) {
        super(share, params, title, summary, listener, activity);
    }
}
