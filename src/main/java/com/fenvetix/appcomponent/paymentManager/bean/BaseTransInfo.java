package com.fenvetix.appcomponent.paymentManager.bean;

import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;

/**
 * The trade a weex page hands to the card reader: its business id (18X collection, M50001 credit-card payment, M30000
 * query, 18Y revocation), the amount in yuan and the kind of transaction that follows from the business id.
 */
public class BaseTransInfo {
    private String busId;
    private String amount;
    private TransactionType type;

    public String getBusId() { return busId; }
    public void setBusId(String busId) { this.busId = busId; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setType(TransactionType type) { this.type = type; }

    public TransactionType getType() { return type; }
}
