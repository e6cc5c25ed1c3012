/*
 * Lists the bank business types, each carrying the fixed code string held in its public code
 * field.
 */
package com.fenvetix.shoudanmax.ui.keyboard;

public enum BankBusid {
    MPOS_ACCT("MPOS_ACCT") ,
    TRANSFER("TRANSFER"),
    WALLET_TRANSFER("300007_1"),
    /**
     * 信用卡还款
     */
    CREDIT_PAYMENT("repayment"),
    /**
     * 乐享贷
     */
    LOAN_FOR_YOU("1EH");

    BankBusid(String code) {
        this.code = code;
    }
    public String code;
}
