package app.dorledex.bridge;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Downloads the update APK. UpdateManager builds the request and enqueues it on {@link #client};
 * {@link ApkDownloadCallbackAdapter} writes the body to the install file and reports back through
 * {@link DownloadCallback} on the main thread.
 */
public class ApkDownloader {
    public static ApkDownloader instance;

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface DownloadCallback {
        void onFailure(Exception e);

        void onSuccess(File file);

        /** Percent downloaded, 0 to 100. */
        void onProgress(int progress);
    }
}
