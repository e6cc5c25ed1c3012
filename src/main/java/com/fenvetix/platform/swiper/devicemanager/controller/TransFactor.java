package com.fenvetix.platform.swiper.devicemanager.controller;

import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;

/**
 * What one reader transaction is started with: its kind, amount (yuan), the message the reader shows, the card's
 * service code, and whether it is a chip card's fallback to the stripe.
 */
public class TransFactor {
    private final TransactionType transType;
    private String amount;
    private String additionalMsg;
    private String serviceCode;
    private boolean downGrade;

    public TransFactor(TransactionType transType) {
        this.transType = transType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdditionalMsg() {
        return additionalMsg;
    }

    public void setAdditionalMsg(String additionalMsg) {
        this.additionalMsg = additionalMsg;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public boolean isDownGrade() {
        return downGrade;
    }

    public void setDownGrade(boolean downGrade) {
        this.downGrade = downGrade;
    }
}
