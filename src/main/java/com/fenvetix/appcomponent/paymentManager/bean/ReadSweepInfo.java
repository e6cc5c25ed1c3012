package com.fenvetix.appcomponent.paymentManager.bean;

/** The payment code the reader scanned, enciphered for the trade host, and the code's length. */
public class ReadSweepInfo {
    private final byte[] paymentData;
    private final int length;

    public ReadSweepInfo(byte[] paymentData, int length) {
        this.paymentData = paymentData;
        this.length = length;
    }

    public byte[] getPaymentData() { return paymentData; }
    public int getLength() { return length; }
}
