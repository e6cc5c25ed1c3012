// Stand-in for the SenseTime OCR SDK's scan result (com.sensetime.senseid.sdk.ocr.bank.BankCardInfo, not served).
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;

/** The card number read and the frame it was read from; the stand-in has no bank table, so the bank fields are empty. */
public class BankCardInfo {
    private final String cardNumber;
    private final Bitmap resultImage;

    BankCardInfo(String cardNumber, Bitmap resultImage) {
        this.cardNumber = cardNumber;
        this.resultImage = resultImage;
    }

    public String getCardNumber() { return cardNumber; }
    public String getBankName() { return ""; }
    public String getBankId() { return ""; }
    public String getCardName() { return ""; }
    public String getCardType() { return ""; }
    public Bitmap getResultImage() { return resultImage; }
}
