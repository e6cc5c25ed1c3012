package com.fenvetix.platform2.swiper.devicemanager.controller;

/**
 * Kinds of card transaction.
 */
public enum TransactionType {
    Collection, CreditCardPayment, Query, Revocation;

    /** Only a collection may be paid by a contactless (qPBOC) card. */
    public boolean isSupportQPBOC() {
        return this == Collection;
    }
}
