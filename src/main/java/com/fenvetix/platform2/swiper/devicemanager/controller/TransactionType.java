package com.fenvetix.platform2.swiper.devicemanager.controller;

/**
 * Kinds of card transaction; value carries a business code some kinds set at run time.
 */
public enum TransactionType {
    Collection, CreditCardPayment, Query, Revocation, PRIVILEGEPURCHASE;

    private String value;

    /** Only a collection may be paid by a contactless (qPBOC) card. */
    public boolean isSupportQPBOC() {
        return this == Collection;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
