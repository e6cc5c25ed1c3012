/*
 * Lists service categories as plain constants with no fields or constructor, so each is identified
 * only by its name and declaration order.
 */
package com.fenvetix.shoudanmax.activityMax.messagecenter.messageBean;

public enum ServiceType {
	//立即提现
    businessTypeImmediateWithdrawal,
    //信用卡回收
    businessTypeCreditCardCollection,
    //扫码收款
    businessTypeSweepCodeCollection,
    //理财交易
    businessTypeConductFinancialTransactions,
    //我要贷款
    businessTypeLoan,
    //一站式理财
    businessTypeAPieceOfLndiana,
    //信用卡还款
    businessTypeCreditCardPayment,
    //商户专家
    businessTypeBusinessExperts,
    ;
}
