package com.fenvetix.appcomponent.paymentManager.bean;

import com.dorledex.swiper.devicemanager.SwiperInfo;

/**
 * What the card reader reports to the weex page, one step at a time: the step (a SwiperProcessState name), the
 * reader's KSN and, once a card is read, its data for the page's trade request.
 */
public class PaymentModel {
    public String state;
    public String ksn;
    public SwiperInfo cardInfo;

    public PaymentModel(String state, String ksn, SwiperInfo cardInfo) {
        this.state = state;
        this.ksn = ksn;
        this.cardInfo = cardInfo;
    }
}
