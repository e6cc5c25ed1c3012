package com.fenvetix.shoudanmax.ui.pay;

import com.dorledex.swiper.bean.trade.TransResult;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.bean.RecieptSwipePayResultBean;

import java.io.Serializable;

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
