/*
 * Makes one signature upload attempt each time the service is started, using values stored in
 * SignatureCache preferences. It reads a remaining-attempt counter, decrements it, and uploads the
 * cached bitmap with a SignatureUploadLogCallback wrapped in an UnbindCardSubscriber. Results go
 * through uiHandler: success clears the cache and failure stops the service. A missing or
 * exhausted counter, or an empty sid or chrtt_code, clears the cache and reports failure.
 */
package com.dorledex.swiper.Signature;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.belrivio.net.http.UnbindCardSubscriber;

import app.protocol.SdkUtils;

public class SignatruePollingService extends Service {

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * service. Message 1 clears the cache without stopping the service; message 0 stops it.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploader.clear();
                    break;
                case 0:
                    stopSelf();
                    break;
            }
        }
    };
    /**
     * Set in onCreate to the SignatureCache singleton, and onStart uses it without a null check.
     */
    public SignatureCache uploader;

    @Override
    public void onCreate() {
        super.onCreate();
        uploader = SignatureCache.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        SignatureCache cache = uploader;
        SignatureCache.UploadResultCallback callback = new SignatureCache.UploadResultCallback() {
            @Override
            public void onUploadResult(boolean isSuccess) {
                if (isSuccess) {
                    uiHandler.sendEmptyMessage(1);
                } else {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        };
        // Remaining upload attempts for the cached signature
        int uploadCount = cache.preferences.getInt("upload_count", -1);
        // The default of -1 means no counter is stored. For example, a count of 1 proceeds and
        // stores 0, so the next start clears the cache and fails.
        if (uploadCount <= 0) {
            cache.clear();
            callback.onUploadResult(false);
        } else {
            String sid = cache.preferences.getString("sid", "");
            String chrttCode = cache.preferences.getString("chrtt_code", "");
            String pan = cache.preferences.getString("pan", "");
            String mobileNo = cache.preferences.getString("mobile_no", "");
            // Only sid and chrtt_code must be non-empty; pan and mobile_no may be empty.
            if (sid.length() != 0 && chrttCode.length() != 0) {
                // The counter is decremented before the attempt, so a failed upload still uses up
                // one try.
                cache.setUploadCount(uploadCount - 1);
                try {
                    Bitmap bitmap = cache.getSignatureBitmap();
                    // A null bitmap skips the upload and reports nothing, so no clear or stopSelf
                    // follows.
                    if (bitmap != null) {
                        cache.uploadSignature(sid, chrttCode, pan, mobileNo, bitmap, new UnbindCardSubscriber(new SignatureUploadLogCallback(cache, callback)));
                    }
                } catch (Exception e) {
                    // An exception while reading the bitmap or starting the upload counts as a
                    // failure, which stops the service.
                    SdkUtils.logWithException("tag", "Upload Failed", e);
                    callback.onUploadResult(false);
                }
            } else {
                cache.clear();
                callback.onUploadResult(false);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
