// Stand-in for the SenseTime OCR SDK's scan result (com.sensetime.senseid.sdk.ocr.bank.BankCardInfo, not served).
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;

/** A card read by the scanner (the stand-in scanner, unlicensed, reads none). */
public interface BankCardInfo {
    String getCardNumber();

    String getBankName();

    String getBankId();

    String getCardName();

    String getCardType();

    Bitmap getResultImage();
}
