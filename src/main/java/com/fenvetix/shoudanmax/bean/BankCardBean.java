/*
 * Holds a bank card bound to the merchant as a serializable bean, so it can be put into an Intent
 * or a Bundle. It has six string fields with plain getters and setters. None of them is checked or
 * derived, and each stays null until its setter is called.
 */
package com.fenvetix.shoudanmax.bean;

import java.io.Serializable;

/**
 * A bank card bound to the merchant, as listed by the bound-card query.
 */
public class BankCardBean implements Serializable {
    /**
     * All six fields are independent; setting one never changes another.
     */
    private String bankName;
    private String bankIcon;
    private String bankLogo;
    private String cardNo;
    private String bankCardCipher;
    private String bankCardBase64;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankCardCipher() {
        return bankCardCipher;
    }

    public void setBankCardCipher(String bankCardCipher) {
        this.bankCardCipher = bankCardCipher;
    }

    public String getBankCardBase64() {
        return bankCardBase64;
    }

    public void setBankCardBase64(String bankCardBase64) {
        this.bankCardBase64 = bankCardBase64;
    }
}
