// Stand-in for the SenseTime OCR SDK's file helper (com.sensetime.senseid.sdk.ocr.common.util.FileUtil, not served).
package com.sensetime.senseid.sdk.ocr.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class FileUtil {
    /** Copies an asset to a file; an asset that is not there (e.g. the licence) copies nothing. */
    public static boolean copyAssetsToFile(Context context, String assetName, String path) {
        try (InputStream in = context.getAssets().open(assetName)) {
            Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
