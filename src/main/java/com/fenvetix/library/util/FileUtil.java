package com.fenvetix.library.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Files the library reads from the app's assets.
 */
public class FileUtil {

    public static InputStream getInputStream(String assetName) throws IOException {
        return AppContextHolder.getApplication().getAssets().open(assetName);
    }
}
