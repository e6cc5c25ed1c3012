package com.dorledex.swiper.bean.trade;

import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * State of one card transaction that the swipe, signature and result screens share: the outcome,
 * the paying card, and the fields the server answers with (sid, system time and reference, auth
 * code, IC data, TC upload mode).
 */
public abstract class BaseTransInfo implements TransInfoInterface, Serializable {
    public TransResult transResult;
    public String payCardNo;
    public String msg;
    public String sid;
    public String syTm;
    public String sysRef;
    public String authcode;
    public String icc55;
    public String acinstcode;
    /** 1: the TC check is uploaded asynchronously */
    public int tcAsyFlag;
    /** the kind of card read: magnetic, IC or contactless */
    public SwiperInfo.CardType cardType;

    public abstract String getAdditionalMsg();

    public abstract TransactionType getType();

    /** Takes the trade fields from a successful answer's retData (a JSON object). */
    public void optBaseData(String retData) {
        try {
            JSONObject data = new JSONObject(retData);
            sid = data.optString("sid", sid);
            syTm = data.optString("sytm", syTm);
            sysRef = data.optString("sysref", sysRef);
            authcode = data.optString("authcode", authcode);
            icc55 = data.optString("icc55", icc55);
            acinstcode = data.optString("acinstcode", acinstcode);
            tcAsyFlag = data.optInt("tc_asyflag", tcAsyFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TransResult getTransResult() { return transResult; }
    public void setTransResult(TransResult transResult) { this.transResult = transResult; }
    public String getPayCardNo() { return payCardNo; }
    public void setPayCardNo(String payCardNo) { this.payCardNo = payCardNo; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getSyTm() { return syTm; }
    public void setSyTm(String syTm) { this.syTm = syTm; }
    public String getSysRef() { return sysRef; }
    public void setSysRef(String sysRef) { this.sysRef = sysRef; }
    public String getAuthcode() { return authcode; }
    public String getIcc55() { return icc55; }
    public String getAcinstcode() { return acinstcode; }
    public int getTcAsyFlag() { return tcAsyFlag; }
    public SwiperInfo.CardType getCardType() { return cardType; }
    public void setCardType(SwiperInfo.CardType cardType) { this.cardType = cardType; }
}
