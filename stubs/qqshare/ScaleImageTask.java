// Stand-in for the QQ open SDK's image scaling task (renamed qqshare.ScaleImageTask): scales the image file down to
// at most 140 px and posts code 0 and the scaled file (1 on failure) to handler.
package qqshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

public class ScaleImageTask implements Runnable {
    private final String imagePath;
    private final Handler handler;

    public ScaleImageTask(String imagePath, Handler handler) {
        this.imagePath = imagePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result = null;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            float scale = Math.min(1f, 140f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            File out = new File(new File(imagePath).getParentFile(), "scaled_" + new File(imagePath).getName());
            try (FileOutputStream os = new FileOutputStream(out)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
                result = out.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.obtainMessage(result == null ? 1 : 0, result).sendToTarget();
    }
}
