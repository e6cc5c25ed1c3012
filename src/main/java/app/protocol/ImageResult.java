package app.protocol;

import android.graphics.Bitmap;

/**
 * Result of loading one image: the bitmap, or the error that stopped it.
 */
public class ImageResult {
    public final Bitmap bitmap;
    public final Throwable error;

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.error = null;
    }

    public ImageResult(Throwable error) {
        this.bitmap = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
