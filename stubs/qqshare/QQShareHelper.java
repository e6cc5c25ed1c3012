// Stand-in for the QQ open SDK's share API (QQShare, renamed qqshare.QQShareHelper): hands the share to the QQ app.
package qqshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import qqapi.QQClient;
import qqapi.ShareError;
import qqapi.UiListener;
import qqui.ListenerRegistry;

public class QQShareHelper {
    public final QQClient.Token token;
    public String shareType;

    public QQShareHelper(QQClient.Token token) {
        this.token = token;
    }

    /** Opens QQ's share screen for params (title, summary, targetUrl, imageLocalUrl, appName); the answer comes back
     * to the activity's onActivityResult with request code 10103. */
    public void launchShare(Activity activity, Bundle params, UiListener listener) {
        Uri uri = new Uri.Builder().scheme("mqqapi").authority("share").appendPath("to_fri")
                .appendQueryParameter("src_type", "app").appendQueryParameter("version", "1")
                .appendQueryParameter("file_type", "news").appendQueryParameter("req_type", shareType)
                .appendQueryParameter("title", params.getString("title")).appendQueryParameter("description", params.getString("summary"))
                .appendQueryParameter("url", params.getString("targetUrl")).appendQueryParameter("file_data", params.getString("imageLocalUrl"))
                .appendQueryParameter("app_name", params.getString("appName")).appendQueryParameter("share_id", token.appId).build();
        ListenerRegistry.getInstance().setListener("action_share", listener);
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.tencent.mobileqq"), 10103);
        } catch (ActivityNotFoundException e) {
            ListenerRegistry.getInstance().getListener("action_share");
            listener.onError(new ShareError(-6, "没有安装手机QQ", null));
        }
    }

    /** Download page of the QQ app. */
    public String buildUrl(String path) {
        return "https://im.qq.com/mobileqq/" + path;
    }
}
