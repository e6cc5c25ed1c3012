// Stand-in for Luban (top.zibin.luban, not served): compresses images (file path, File or content Uri) one after another
// on a background thread: a file no larger than ignoreBy KB is handed back as it is; a larger one is scaled down (its
// longer side to at most 1280 px) and written as a JPEG (quality 60) into the target dir. The listener is called on
// that thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses each loaded source in turn on the serial AsyncTask executor: launch queues one task
 * per source, and compress either returns a small file unchanged or decodes the image at a
 * power-of-two sample size and writes a JPEG, reporting start, success or error to the listener.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public <T> Builder load(List<T> list) {
            sources.addAll(list);
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            for (final Object source : sources) {
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Callbacks run on the executor thread in this stub, whereas Luban posts
                        // them to the main thread.
                        listener.onStart();
                        try {
                            listener.onSuccess(compress(source));
                        } catch (IOException | RuntimeException e) {
                            listener.onError(e);
                        }
                    }
                });
            }
        }

        private InputStream open(Object source) throws IOException {
            if (source instanceof Uri) {
                return context.getContentResolver().openInputStream((Uri) source);
            }
            return Files.newInputStream((source instanceof File ? (File) source : new File(source.toString())).toPath());
        }

        private File compress(Object source) throws IOException {
            if (!(source instanceof Uri)) {
                File file = source instanceof File ? (File) source : new File(source.toString());
                if (file.length() <= ignoreBy * 1024L) {
                    return file;
                }
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }
    }
}
