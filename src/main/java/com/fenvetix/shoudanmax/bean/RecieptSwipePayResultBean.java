package com.fenvetix.shoudanmax.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a swipe payment, passed between components as a Parcelable. Every field is a String,
 * and the Parcel carries them by position only, with no names.
 */
public class RecieptSwipePayResultBean implements Parcelable{
    private String sid;
    //返回码
    private String retcode;
    //返回信息
    private String errmsg;
    //金额
    private String amount;
    private String busid;
    //卡号
    private String pan;
    //系统参考号
    private String sysref;
    //授权码
    private String authCode;
    //系统时间
    private String sytm;
    private String telecode;
    private String termid;
    //交易手续费
    private String fee;
    private String lpmercd;
    //mac
    private String mac;
    //55域
    private String icc55;
    /**
     * Leaves every field null. Parcel.writeString and readString carry null as null, so an empty
     * bean survives a round trip.
     */
    public RecieptSwipePayResultBean(){

    }

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBusid() {
        return busid;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getFee() {
        return fee;
    }

    public String getIcc55() {
        return icc55;
    }

    public String getLpmercd() {
        return lpmercd;
    }

    public String getMac() {
        return mac;
    }

    public String getPan() {
        return pan;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getSid() {
        return sid;
    }

    public String getSysref() {
        return sysref;
    }

    public String getSytm() {
        return sytm;
    }

    public String getTelecode() {
        return telecode;
    }

    public String getTermid() {
        return termid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBusid(String busid) {
        this.busid = busid;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIcc55(String icc55) {
        this.icc55 = icc55;
    }

    public void setLpmercd(String lpmercd) {
        this.lpmercd = lpmercd;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSysref(String sysref) {
        this.sysref = sysref;
    }

    public void setSytm(String sytm) {
        this.sytm = sytm;
    }

    public void setTelecode(String telecode) {
        this.telecode = telecode;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so there are no special contents to report.
        return 0;
    }
    /**
     * Writes the fields in a fixed order that differs from the declaration order, with authCode
     * last. The Parcel constructor must read in exactly this order. A swap or insertion shifts
     * every later value into the wrong field without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(retcode);
        dest.writeString(errmsg);
        dest.writeString(amount);
        dest.writeString(busid);
        dest.writeString(pan);
        dest.writeString(sysref);
        dest.writeString(sytm);
        dest.writeString(telecode);
        dest.writeString(termid);
        dest.writeString(fee);
        dest.writeString(lpmercd);
        dest.writeString(mac);
        dest.writeString(icc55);
        dest.writeString(authCode);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild beans from a
     * Parcel.
     */
    public static final Creator<RecieptSwipePayResultBean> CREATOR = new Creator<RecieptSwipePayResultBean>(){
        @Override
        public RecieptSwipePayResultBean createFromParcel(Parcel source) {
            return new RecieptSwipePayResultBean(source);
        }

        @Override
        public RecieptSwipePayResultBean[] newArray(int size) {
            return new RecieptSwipePayResultBean[size];
        }
    };

    /**
     * Mirrors writeToParcel line for line. A new field must be appended at the same position in
     * both methods.
     */
    public RecieptSwipePayResultBean(Parcel source){
        sid = source.readString();
        retcode = source.readString();
        errmsg = source.readString();
        amount = source.readString();
        busid = source.readString();
        pan = source.readString();
        sysref = source.readString();
        sytm = source.readString();
        telecode = source.readString();
        termid = source.readString();
        fee =  source.readString();
        lpmercd =  source.readString();
        mac =  source.readString();
        icc55 =  source.readString();
        authCode =  source.readString();
    }
}
