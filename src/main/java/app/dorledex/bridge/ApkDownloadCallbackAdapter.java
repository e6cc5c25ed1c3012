/*
 * Takes the OkHttp answer of an APK download on OkHttp's callback thread and streams the body into
 * the target file. It reports progress, success or failure to the DownloadCallback by posting onto
 * the main looper. Progress goes out only when the server states a content length, and only when
 * the whole percent changes. Any IOException ends in onFailure, and the response is closed on
 * every path.
 */
package app.dorledex.bridge;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the downloaded APK into the install file, reporting progress, success and failure to the
 * download callback on the main thread.
 */
public class ApkDownloadCallbackAdapter implements Callback {
    public final ApkDownloader downloader;
    public final ApkDownloader.DownloadCallback callback;
    public final File file;
    /**
     * Bound to the main looper, so every callback reaches the UI thread rather than OkHttp's
     * worker.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ApkDownloadCallbackAdapter(ApkDownloader downloader, ApkDownloader.DownloadCallback callback, File file) {
        this.downloader = downloader;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            // HTTP error codes become an IOException, so they take the same failure path as
            // network errors.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: HTTP " + response.code());
            }
            if (file == null) {
                throw new IOException("no file to save the apk");
            }
            // contentLength is -1 when unknown; progress is then never reported, only success or
            // failure.
            long total = body.contentLength();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // For example, 4,500,000 of 9,000,000 bytes gives 50; done is a long, so
                        // done * 100 cannot overflow int on large files.
                        final int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress);
                                }
                            });
                        }
                    }
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
        } catch (final IOException e) {
            // Reuses onFailure, so copy errors are also posted to the main thread.
            onFailure(call, e);
        } finally {
            response.close();
        }
    }
}
