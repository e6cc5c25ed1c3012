package com.fenvetix.shoudanmax.activityMax.messagecenter.messageBean;

/**
 * Renaming a constant changes the string its name() and valueOf() use, so change names with care.
 */
public enum BusinessType {

    UP_MERCHANT_LEVEL_FIRST, //小额打款
    UP_MERCHANT_LEVEL_SECOND,  //大额打款

    D0_APPLAY, //D0申请
    ONE_DAY_LOAN, //S贷款
    Wechat_APPLAY,//Businesstype_WECHAT_APPLAY
    BLimit_APPLAY, // BorrowingLimit
    MERCHANT_APPLAY,//商户开通审核
    UP_MERINFO_ACCOUNTNO,//个人信息--修改基本信息
    ;

    //审核状态：成功和失败
    public enum TypeStatus{
        SUCCESS,FAILURE
    }
}
