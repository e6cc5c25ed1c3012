package qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture into the phone's photo folder (DCIM) so the gallery can show it.
 */
public class ImageSaver {

    /**
     * Writes bitmap as a JPEG named fileName (the current millisecond count when empty) and
     * returns its absolute path.
     */
    public static String save(Context context, Bitmap bitmap, String fileName) throws IOException {
        if (fileName == null || fileName.length() == 0) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }
}
