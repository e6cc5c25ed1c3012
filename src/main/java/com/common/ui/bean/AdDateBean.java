/*
 * Holds the advertisement lists returned for each display position, one list of CommonAdverBean
 * per position key. fastjson fills each field from the exact key in its JSONField annotation, so a
 * key missing from the payload leaves that field null rather than an empty list. The getters and
 * setters read and store the list reference as it is.
 */
package com.common.ui.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdDateBean {
    /**
     * The JSONField names must match the payload keys character for character, including spellings
     * such as BINDING_RESTUT. Renaming a field does not change its key, but editing the annotation
     * does.
     */
    @JSONField(name = "CURTAIN_AD")
    private List<CommonAdverBean> CURTAIN_AD;
    @JSONField(name = "TRADE_RESULT")
    private List<CommonAdverBean> TRADE_RESULT;
    @JSONField(name = "INDEX")
    private List<CommonAdverBean> INDEX;
    /**
     * Spelled the same way as the BINDING_RESTUT constant in AdDownloadManager.adType.
     */
    @JSONField(name = "BINDING_RESTUT")
    private List<CommonAdverBean> BINDING_RESTUT;

    @JSONField(name = "START_PAGE")
    private List<CommonAdverBean> START_PAGE;

    @JSONField(name = "MSG_CENTER")
    private List<CommonAdverBean> MSG_CENTER;
    @JSONField(name = "CONVENIENT_SERVICE")
    private List<CommonAdverBean> CONVENIENT_SERVICE;

    @JSONField(name = "DYNAMICS")
    private List<CommonAdverBean> DYNAMICS;

    @JSONField(name = "CREDIT_REPAY_RESULT")
    private List<CommonAdverBean> CREDIT_REPAY_RESULT;

    @JSONField(name = "INDEX_BUSINESS")
    private List<CommonAdverBean> INDEX_BUSINESS;

    @JSONField(name = "SUSPENSION")
    private List<CommonAdverBean> SUSPENSION;

    @JSONField(name = "ALL_BUSINESS")
    private List<CommonAdverBean> ALL_BUSINESS;

    /**
     * QUEQIAO_BYJ, MEMBER_RIGHT and TRADEDETAILTOP have no matching constant in
     * AdDownloadManager.adType, and several adType constants such as WIPE_OUT have no field here,
     * so the two sets cannot be assumed to line up one to one.
     */
    @JSONField(name = "QUEQIAO_BYJ")
    private List<CommonAdverBean> QUEQIAO_BYJ;

    @JSONField(name = "MEMBER_RIGHT")
    private List<CommonAdverBean> MEMBER_RIGHT;

    //交易详情顶部广告
    @JSONField(name = "TRADEDETAILTOP")
    private List<CommonAdverBean> TRADEDETAILTOP;

    /**
     * Each getter returns null for a position absent from the payload, so callers that iterate the
     * result need a null check.
     */
    public List<CommonAdverBean> getALL_BUSINESS() {
        return ALL_BUSINESS;
    }

    public List<CommonAdverBean> getBINDING_RESTUT() {
        return BINDING_RESTUT;
    }

    public List<CommonAdverBean> getCONVENIENT_SERVICE() {
        return CONVENIENT_SERVICE;
    }

    public List<CommonAdverBean> getCREDIT_REPAY_RESULT() {
        return CREDIT_REPAY_RESULT;
    }

    public List<CommonAdverBean> getCURTAIN_AD() {
        return CURTAIN_AD;
    }

    public List<CommonAdverBean> getDYNAMICS() {
        return DYNAMICS;
    }

    public List<CommonAdverBean> getINDEX() {
        return INDEX;
    }

    public List<CommonAdverBean> getINDEX_BUSINESS() {
        return INDEX_BUSINESS;
    }

    public List<CommonAdverBean> getMEMBER_RIGHT() {
        return MEMBER_RIGHT;
    }

    public List<CommonAdverBean> getMSG_CENTER() {
        return MSG_CENTER;
    }

    public List<CommonAdverBean> getQUEQIAO_BYJ() {
        return QUEQIAO_BYJ;
    }

    public List<CommonAdverBean> getSTART_PAGE() {
        return START_PAGE;
    }

    public List<CommonAdverBean> getSUSPENSION() {
        return SUSPENSION;
    }

    public List<CommonAdverBean> getTRADEDETAILTOP() {
        return TRADEDETAILTOP;
    }

    public List<CommonAdverBean> getTRADE_RESULT() {
        return TRADE_RESULT;
    }

    /**
     * Each setter stores the caller's list itself, so later changes to that list show through the
     * getters.
     */
    public void setALL_BUSINESS(List<CommonAdverBean> ALL_BUSINESS) {
        this.ALL_BUSINESS = ALL_BUSINESS;
    }

    public void setBINDING_RESTUT(List<CommonAdverBean> BINDING_RESTUT) {
        this.BINDING_RESTUT = BINDING_RESTUT;
    }

    public void setCONVENIENT_SERVICE(List<CommonAdverBean> CONVENIENT_SERVICE) {
        this.CONVENIENT_SERVICE = CONVENIENT_SERVICE;
    }

    public void setCREDIT_REPAY_RESULT(List<CommonAdverBean> CREDIT_REPAY_RESULT) {
        this.CREDIT_REPAY_RESULT = CREDIT_REPAY_RESULT;
    }

    public void setCURTAIN_AD(List<CommonAdverBean> CURTAIN_AD) {
        this.CURTAIN_AD = CURTAIN_AD;
    }

    public void setDYNAMICS(List<CommonAdverBean> DYNAMICS) {
        this.DYNAMICS = DYNAMICS;
    }

    public void setINDEX(List<CommonAdverBean> INDEX) {
        this.INDEX = INDEX;
    }

    public void setINDEX_BUSINESS(List<CommonAdverBean> INDEX_BUSINESS) {
        this.INDEX_BUSINESS = INDEX_BUSINESS;
    }

    public void setMEMBER_RIGHT(List<CommonAdverBean> MEMBER_RIGHT) {
        this.MEMBER_RIGHT = MEMBER_RIGHT;
    }

    public void setMSG_CENTER(List<CommonAdverBean> MSG_CENTER) {
        this.MSG_CENTER = MSG_CENTER;
    }

    public void setQUEQIAO_BYJ(List<CommonAdverBean> QUEQIAO_BYJ) {
        this.QUEQIAO_BYJ = QUEQIAO_BYJ;
    }

    public void setSTART_PAGE(List<CommonAdverBean> START_PAGE) {
        this.START_PAGE = START_PAGE;
    }

    public void setSUSPENSION(List<CommonAdverBean> SUSPENSION) {
        this.SUSPENSION = SUSPENSION;
    }

    public void setTRADEDETAILTOP(List<CommonAdverBean> TRADEDETAILTOP) {
        this.TRADEDETAILTOP = TRADEDETAILTOP;
    }

    public void setTRADE_RESULT(List<CommonAdverBean> TRADE_RESULT) {
        this.TRADE_RESULT = TRADE_RESULT;
    }
}
