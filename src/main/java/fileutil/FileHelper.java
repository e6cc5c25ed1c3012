/*
 * Checks that a file exists; a null or empty path counts as missing.
 */
package fileutil;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks.
 */
public class FileHelper {

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
