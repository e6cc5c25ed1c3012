// Stand-in for the QQ open SDK's image loader (renamed qqutil.AsyncImageLoader): saves imageUrl under cacheDir and
// reports 0 and the file path to callback, or 1 on failure.
package qqutil;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import qqshare.LoadImageCallback;

public class AsyncImageLoader {
    public static String cacheDir;
    public final Activity activity;
    public long startTime;
    public String imageUrl;
    public LoadImageCallback callback;

    public AsyncImageLoader(Activity activity) {
        this.activity = activity;
    }

    public final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            String path = null;
            try {
                File dir = new File(cacheDir);
                dir.mkdirs();
                File file = new File(dir, Integer.toHexString(imageUrl.hashCode()) + ".png");
                try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = path;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result == null ? 1 : 0, result);
                }
            });
        }
    };
}
