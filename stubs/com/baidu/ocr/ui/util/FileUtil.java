// Stand-in for the Baidu OCR UI's file helper: where the camera writes its photos.
package com.baidu.ocr.ui.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /** The one photo file of the app (the bank-card photo). */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /** A new photo file each call. */
    public static File getSaveFileRandom(Context context) {
        return new File(context.getFilesDir(), "pic_" + System.nanoTime() + ".jpg");
    }
}
