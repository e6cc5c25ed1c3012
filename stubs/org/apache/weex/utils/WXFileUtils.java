// Stand-in for Apache Weex org.apache.weex.utils.WXFileUtils: reads a page bundle from a file or the assets.
package org.apache.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    /** Content of the file at path (or of the asset of that name); null when it cannot be read. */
    public static String loadFileOrAsset(String path, Context context) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new File(path).exists() ? new FileInputStream(path) : context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
