// Stand-in for the QQ open SDK's handler of scaled images (renamed qqshare.ImageHandler): message what = code,
// obj = path.
package qqshare;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ImageHandler extends Handler {
    private final ScaleImageCallback callback;

    public ImageHandler(Looper looper, ScaleImageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onResult(msg.what, (String) msg.obj);
    }
}
