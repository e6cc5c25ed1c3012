package com.dorledex.swiper.Signature;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.dorledex.swiper.ReceiptSwiperModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.protocol.SdkUtils;
import registry.ModuleRegistry;

/**
 * The one signature waiting for upload: the bitmap drawn on SignatrueActivity, and the trade it
 * belongs to (sid, chrtt_code, pan, mobile_no) with the tries left (upload_count) in preferences.
 * The bitmap is kept as signature.png so SignatruePollingService can retry after a restart.
 */
public class SignatureCache {

    public interface UploadResultCallback {
        void onUploadResult(boolean isSuccess);
    }

    /** tries a kept signature gets */
    public static final int UPLOAD_COUNT = 3;
    private static SignatureCache instance;

    public Bitmap bitmap;
    public SharedPreferences preferences;
    public File file;

    private SignatureCache(Context context) {
        preferences = context.getSharedPreferences("signature_cache", Context.MODE_PRIVATE);
        file = new File(context.getFilesDir(), "signature.png");
    }

    public static synchronized SignatureCache getInstance() {
        if (instance == null) {
            instance = new SignatureCache(ModuleRegistry.getApplicationContext(ReceiptSwiperModule.class));
        }
        return instance;
    }

    public void setUploadCount(int count) {
        preferences.edit().putInt("upload_count", count).apply();
    }

    /** The bitmap in memory, else the one kept on disk (null when there is none). */
    public Bitmap getSignatureBitmap() {
        if (bitmap == null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        return bitmap;
    }

    public void clear() {
        preferences.edit().clear().apply();
        file.delete();
        bitmap = null;
    }

    /**
     * Keeps the signature and its trade for later tries (a new trade resets the count), then sends
     * them (trade/uploadSign: the trade's fields and the PNG in base64) and reports the result to
     * listener.
     */
    public void uploadSignature(String sid, String chrttCode, String pan, String mobileNo, Bitmap bitmap, HttpListener listener) {
        if (!sid.equals(preferences.getString("sid", ""))) {
            setUploadCount(UPLOAD_COUNT);
        }
        preferences.edit().putString("sid", sid).putString("chrtt_code", chrttCode)
                .putString("pan", pan == null ? "" : pan).putString("mobile_no", mobileNo == null ? "" : mobileNo).apply();
        this.bitmap = bitmap;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        } catch (Exception e) {
            SdkUtils.logWithException("SignatureCache", "save failed", e);
        }
        ApiRequest request = ApiRequest.createWithoutContext("v1.0/trade/uploadSign", HttpRequest.RequestMethod.POST);
        request.requestParams.putString("sid", sid);
        request.requestParams.putString("chrtt_code", chrttCode);
        request.requestParams.putString("pan", pan == null ? "" : pan);
        request.requestParams.putString("mobile_no", mobileNo == null ? "" : mobileNo);
        request.requestParams.putString("signature", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        request.setCallback(listener);
        request.execute();
    }
}
