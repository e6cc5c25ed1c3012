/*
 * Singleton enum with one package-visible int field, no, starting at zero.
 */
package com.fenvetix.platform.statistic;

/**
 * 信用卡认证
 */
public enum CreditAuthenticationEnum {
    Credit;
    
    int no=0;

}
