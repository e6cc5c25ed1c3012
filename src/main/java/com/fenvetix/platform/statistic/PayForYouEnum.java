/*
 * Singleton enum with three pay-for-you flags; close clears all of them, and PublicEnum.setAdUrl
 * calls it.
 */
package com.fenvetix.platform.statistic;

/**
 * 代付业务埋点
 */
public enum PayForYouEnum {
    PayForYou;

    boolean payForYouSubmitted = false;
    boolean payForYouConfirmed = false;
    boolean payForYouPaid = false;

    public void close(){
        payForYouPaid=false;
        payForYouConfirmed=false;
        payForYouSubmitted=false;
    }
}
