package com.fenvetix.appcomponent.lakalaweex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Places of the page packages: assets/zip/* are copied to files/zip, and extracted into the files dir
 * (files/wxsrc, files/chaoshou).
 */
public class AssetsUtil {

    public static String getZipFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/zip";
    }

    public static String getSourceFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Password of the encrypted page packages. It is not kept in the code: it comes from the SDK preference
     * "unZipPassword" ("" when not set, and the packages then stay closed).
     */
    public static String getUnZipPassword() {
        return SPUtils.getString("unZipPassword");
    }

    /** Copies every file of assets/&lt;assetsDir&gt; into getZipFilesDir. */
    public static void putAssetsToSDCard(Context context, String assetsDir) {
        File dir = new File(getZipFilesDir(context));
        dir.mkdirs();
        try {
            String[] names = context.getAssets().list(assetsDir);
            if (names == null) {
                return;
            }
            for (String name : names) {
                try (InputStream in = context.getAssets().open(assetsDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
