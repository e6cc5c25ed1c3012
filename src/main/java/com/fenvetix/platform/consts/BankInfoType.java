package com.fenvetix.platform.consts;

/**
 * Limits which cards apply: personal or corporate accounts, or credit or debit only.
 */
public enum BankInfoType{
	PRIVATE,//对私
	PUBLIC,//对公
	DEFAULT,//兼容所有
	CREDIT,//只支持信用卡
	DEBIT;//只支持借记卡
}
