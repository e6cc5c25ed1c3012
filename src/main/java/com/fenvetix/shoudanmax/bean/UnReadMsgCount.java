package com.fenvetix.shoudanmax.bean;

public class UnReadMsgCount {
    private double activity;//活动消息
    private double business; //业务消息
    private double integral;//积分消息
    private double publish;//公告消息
    private double trade;//交易消息

    public double getActivity() {
        return activity;
    }

    public double getBusiness() {
        return business;
    }

    public double getIntegral() {
        return integral;
    }

    public double getPublish() {
        return publish;
    }

    public double getTrade() {
        return trade;
    }

    /**
     * Counts as all read when the five counts sum to zero or less. For example, all zeros give
     * true, and one trade message gives false. A negative count can cancel a positive one (-1 + 1
     * = 0 gives true). A NaN sum compares false.
     */
    public boolean isAllRead(){
        double unReadCount = publish + trade + business + integral + activity;
        return unReadCount <= 0;
    }

    public void setActivity(double activity) {
        this.activity = activity;
    }

    public void setBusiness(double business) {
        this.business = business;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public void setPublish(double publish) {
        this.publish = publish;
    }

    public void setTrade(double trade) {
        this.trade = trade;
    }
}
