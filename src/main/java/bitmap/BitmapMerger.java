package bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;

/**
 * Bitmap and file helpers for the share images.
 */
public class BitmapMerger {

    /** Draws foreground centred on a copy of background. */
    public static Bitmap merge(Bitmap foreground, Bitmap background) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f,
                (background.getHeight() - foreground.getHeight()) / 2f, null);
        return result;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
