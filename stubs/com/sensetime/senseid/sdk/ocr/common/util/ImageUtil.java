// Stand-in for the SenseTime OCR SDK's image helper (com.sensetime.senseid.sdk.ocr.common.util.ImageUtil, not served).
package com.sensetime.senseid.sdk.ocr.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
