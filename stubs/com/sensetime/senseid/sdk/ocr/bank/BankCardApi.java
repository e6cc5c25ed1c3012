// Stand-in for the SenseTime OCR SDK's bank-card scanner (com.sensetime.senseid.sdk.ocr.bank.BankCardApi, not served).
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Rect;
import android.util.Size;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

/**
 * No licence can be had: whatever licence file is at the given path, init refuses it through the
 * listener's onError, and no frame is read.
 */
public final class BankCardApi {

    public static void init(String licensePath, String modelPath, OnBankCardScanListener scanListener) {
        scanListener.onError(ResultCode.STID_E_LICENSE_INVALID);
    }

    public static void start() {
    }

    public static void stop() {
    }

    public static void release() {
    }

    public static void inputScanImage(byte[] image, Size previewSize, Rect cardRect, int rotation) {
    }
}
