/*
 * Names the transaction kinds, each carrying one optional string value.
 */
package com.dorledex.swiper.devicemanager;

public enum TransactionType {
    DEFAULT, DORLEDEX,CREDIT_CARD_PAYMENT,CANCLE_TRANSACTION;

    private String value;

    /**
     * Overrides Enum's default, so call name() when the constant's own name is needed.
     */
    @Override
    public String toString() {
        return "TransactionType{" +
                "value='" + value + '\'' +
                '}';
    }
}
