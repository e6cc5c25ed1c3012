// Stand-in for the SenseTime OCR SDK's bank-card scanner (com.sensetime.senseid.sdk.ocr.bank.BankCardApi, not served).
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Size;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * init checks the licence and model files at the given paths: a missing licence (none is in the
 * repository) or model is refused through the listener's onError, and no frame is read after it.
 * A frame is read as the stand-in server's OCR reads photos: a "cardNo=" line in its bytes.
 */
public final class BankCardApi {
    private static OnBankCardScanListener listener;
    private static boolean ready;
    private static boolean running;

    public static void init(String licensePath, String modelPath, OnBankCardScanListener scanListener) {
        listener = scanListener;
        ready = false;
        if (!new File(licensePath).isFile()) {
            scanListener.onError(ResultCode.STID_E_LICENSE_INVALID);
        } else if (!new File(modelPath).isFile()) {
            scanListener.onError(ResultCode.STID_E_MODEL_INVALID);
        } else {
            ready = true;
        }
    }

    public static void start() {
        running = ready;
    }

    public static void stop() {
        running = false;
    }

    public static void release() {
        ready = false;
        listener = null;
    }

    public static void inputScanImage(byte[] image, Size previewSize, Rect cardRect, int rotation) {
        if (!running || listener == null) return;
        Matcher m = Pattern.compile("cardNo=(\\d+)").matcher(new String(image, StandardCharsets.ISO_8859_1));
        if (m.find()) {
            running = false;
            listener.onSuccess(new BankCardInfo(m.group(1), BitmapFactory.decodeByteArray(image, 0, image.length)));
        }
    }
}
