// Stand-in for the QQ open SDK's "install QQ" dialog (renamed qqdialog.DownloadDialog): offers the download page.
package qqdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import qqapi.QQClient;
import qqapi.UiListener;

public class DownloadDialog {
    private final Activity activity;
    private final String title;
    private final String url;
    private final UiListener listener;

    public DownloadDialog(Activity activity, String title, String url, UiListener listener, QQClient.Token token) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.listener = listener;
    }

    /** Must run on the main thread (RuntimeException otherwise). */
    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("DownloadDialog.show not in main thread");
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage("请先安装手机QQ")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).show();
    }
}
