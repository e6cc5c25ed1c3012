package com.fenvetix.shoudanmax.bean;

import java.util.List;

/**
 * Event with the result of the bound-card query: the cards on success, else the error message.
 */
public class BankCardListQuery {
    private final List<BankCardBean> list;
    private final boolean success;
    private final String message;

    public BankCardListQuery(List<BankCardBean> list, boolean success, String message) {
        this.list = list;
        this.success = success;
        this.message = message;
    }

    public List<BankCardBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
