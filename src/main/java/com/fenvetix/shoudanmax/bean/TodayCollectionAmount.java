package com.fenvetix.shoudanmax.bean;

/**
 * The amount is a double, so it carries binary rounding. The no-arg constructor gives false and
 * 0.0.
 */
public class TodayCollectionAmount {

    /**
     * 表示请求成功
     */
    private boolean isSuccess;
    /**
     * 表示收款金额
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public TodayCollectionAmount() {
    }

    public TodayCollectionAmount(boolean isSuccess, double amount) {
        this.isSuccess = isSuccess;
        this.amount = amount;
    }
}
