package com.fenvetix.core2.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    /** Whether external storage is mounted and writable. */
    public static boolean sdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's private files directory. */
    public static String getInnerPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** Creates the directory (and parents) if needed; true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file, or a directory with its contents. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
