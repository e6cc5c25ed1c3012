package com.fenvetix.library.util;

import java.io.File;

import app.dorledex.bridge.ApkDownloadCallbackAdapter;
import app.dorledex.bridge.ApkDownloader;
import okhttp3.Request;

/**
 * Downloads a url into a file (through the APK downloader's client and writer), reporting start,
 * progress, success and failure to the listener; the latter three on the main thread.
 */
public class Downloader {
    private static Downloader instance;

    public interface DownloadListener {
        void onStart();

        void onSuccess(File file);

        void onProgress(int progress);

        void onFail(Exception e);
    }

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void download(String url, File file, final DownloadListener listener) {
        if (ApkDownloader.instance == null) {
            ApkDownloader.instance = new ApkDownloader();
        }
        listener.onStart();
        // The run's server setting (EnvConfig, app.server) points the url at the server that stands for its host.
        Request request = new Request.Builder().url(EnvConfig.url(url)).build();
        ApkDownloader.instance.client.newCall(request).enqueue(new ApkDownloadCallbackAdapter(ApkDownloader.instance,
                new ApkDownloader.DownloadCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFail(e);
                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.onSuccess(file);
                    }

                    @Override
                    public void onProgress(int progress) {
                        listener.onProgress(progress);
                    }
                }, file));
    }
}
