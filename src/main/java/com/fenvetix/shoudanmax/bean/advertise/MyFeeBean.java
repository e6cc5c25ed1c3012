package com.fenvetix.shoudanmax.bean.advertise;

/**
 * The count-like fields are doubles and read 0.0 when never set. The String fields stay null until
 * set.
 */
public class MyFeeBean {

    private String fee;
    /**
     * Typed as Object, so it holds whatever value was set. Check its runtime type before casting
     * or doing arithmetic with it.
     */
    private Object sumAmt;
    private String infoMsg;
    private String feeEndTime;
    private String invitationUrl;
    /**
     * A number rather than a boolean. An unset value reads as 0.0, which cannot be told apart from
     * an explicit zero.
     */
    private double isBindTerm;
    private double redPackageCount;
    private double countPerson;

    public double getCountPerson() {
        return countPerson;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeEndTime() {
        return feeEndTime;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public double getIsBindTerm() {
        return isBindTerm;
    }

    public double getRedPackageCount() {
        return redPackageCount;
    }

    public Object getSumAmt() {
        return sumAmt;
    }

    public void setCountPerson(double countPerson) {
        this.countPerson = countPerson;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFeeEndTime(String feeEndTime) {
        this.feeEndTime = feeEndTime;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public void setIsBindTerm(double isBindTerm) {
        this.isBindTerm = isBindTerm;
    }

    public void setRedPackageCount(double redPackageCount) {
        this.redPackageCount = redPackageCount;
    }

    public void setSumAmt(Object sumAmt) {
        this.sumAmt = sumAmt;
    }
}
