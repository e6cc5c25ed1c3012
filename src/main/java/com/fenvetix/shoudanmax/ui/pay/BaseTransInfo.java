package com.fenvetix.shoudanmax.ui.pay;

import com.dorledex.swiper.bean.trade.TransResult;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.bean.RecieptSwipePayResultBean;

import com.fenvetix.shoudanmax.activity.payment.base.DetailItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A trade handed to the result screens in the "trans_info" extra: its outcome, amount (yuan) and
 * the trade fields the cashier page answered with.
 */
public abstract class BaseTransInfo implements Serializable {
    public TransResult transResult;
    public String amount;
    public String sid;
    public String pan;
    public String sysref;
    public String authCode;
    public String sytm;
    public String termid;
    public String retcode;

    public abstract TransactionType getTransactionType();

    /** The amount the card pays (with any fee). */
    public String getTransAmount() {
        return amount;
    }

    public String getSerialNumber() {
        return sid;
    }

    public String getPayCardNumber() {
        return pan;
    }

    public String getTransTime() {
        return sytm;
    }

    /** The message the reader shows. */
    public String getAdditionalMsg() {
        return null;
    }

    /** The rows of the confirm, result and receipt pages of the older trade screens. */
    public List<DetailItem> getConfirmItems() {
        return new ArrayList<>();
    }

    public List<DetailItem> getResultItems() {
        return new ArrayList<>();
    }

    public List<DetailItem> getReceiptItems() {
        return getResultItems();
    }

    public boolean isRevocable() {
        return false;
    }

    public boolean isPayment() {
        return false;
    }

    public String getBusinessName() {
        return null;
    }

    public String getBusinessShortName() {
        return getBusinessName();
    }

    public String getTip() {
        return null;
    }

    public String getNotice() {
        return null;
    }

    /** The statistics event text of the trade, "" without one. */
    public String getStatisticContent() {
        return "";
    }

    public void setTradeInfo(RecieptSwipePayResultBean tradeInfo) {
        sid = tradeInfo.getSid();
        pan = tradeInfo.getPan();
        sysref = tradeInfo.getSysref();
        authCode = tradeInfo.getAuthCode();
        sytm = tradeInfo.getSytm();
        termid = tradeInfo.getTermid();
        retcode = tradeInfo.getRetcode();
    }
}
