/*
 * Starts one camera capture or gallery pick when first created, and reports a single file path to
 * SdkUtils.photoCallback before finishing. onCreate chooses the request from the "type" extra.
 * onSaveInstanceState keeps the camera target file so that a recreated activity can still find it.
 * onActivityResult turns the result into a path: the camera file itself, or a gallery item copied
 * into the cache directory by copyToCache.
 */
package com.fenvetix.appcomponent.photoManager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.protocol.SdkUtils;

/**
 * Takes a photo (extra type "image") or picks one from the gallery (type "photo") and hands its file path to
 * SdkUtils.photoCallback ("" when cancelled), then closes.
 */
public class ImageActivity extends Activity {
    /**
     * The request codes let onActivityResult tell which branch produced a result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Camera output target, which stays null for a gallery pick; it is restored from saved state
     * because the activity can be recreated while the camera app is in front.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, only restore the file and return, so that no second capture or pick is
        // launched; the pending result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("photoFile");
            if (saved != null) {
                photoFile = new File(saved);
            }
            return;
        }
        if ("image".equals(getIntent().getStringExtra("type"))) {
            // The file is named by timestamp, and the internal cache is used when
            // getExternalCacheDir returns null (external storage unavailable).
            photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), System.currentTimeMillis() + ".jpg");
            // The authority is the package name plus ".fileProvider" and must match a provider
            // declared with that authority whose paths cover this directory, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName().concat(".fileProvider"), photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // These grants let the camera app write the picture through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starting from "" means a cancel, a failure or an unexpected request code all report "".
        String path = "";
        if (resultCode == RESULT_OK) {
            // The exists check means a RESULT_OK with no file written still reports "".
            if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
                path = photoFile.getAbsolutePath();
            } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                // The gallery returns a content URI, so it is copied into a real file because the
                // callback takes a path.
                path = copyToCache(data.getData());
            }
        }
        // The callback is invoked once per result and then the activity closes; with no callback
        // set, the path is dropped.
        if (SdkUtils.photoCallback != null) {
            SdkUtils.photoCallback.onResult(path);
        }
        finish();
    }

    /** Copies the picked image into the cache dir and returns its path ("" on failure). */
    private String copyToCache(Uri uri) {
        // The timestamp name is kept whenever the display-name query fails or gives nothing.
        String name = System.currentTimeMillis() + ".jpg";
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName drops any directory part, so the copy lands directly in the cache
                // directory; a second pick with the same display name overwrites the earlier copy.
                name = new File(cursor.getString(0)).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File out = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to open or copy reports "", which the caller cannot tell from a cancel.
            return "";
        }
    }
}
