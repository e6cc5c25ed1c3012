package com.fenvetix.shoudanmax.ui.pay.business;

/**
 * The cloud-flash route's deposit callback; it forwards like RouteDepositCallback.
 */
public class RouteCollectionsSwipeCallback extends RouteDepositCallback {

    public RouteCollectionsSwipeCallback(RouteCollectionsAmountInputBusiness business) {
        super(business);
    }
}
