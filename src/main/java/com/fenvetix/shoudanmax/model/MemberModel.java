/*
 * Sends the POST request for the merchant's invitation info through the belrivio ApiRequest layer
 * and hands the raw result to the caller's HttpListener without reading it.
 */
package com.fenvetix.shoudanmax.model;

import android.content.Context;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;

/**
 * The member screen's data: the merchant's invitation info (v1.0/invitation/myInfo).
 */
public class MemberModel {

    public void requestInviteInfo(Context context, boolean showLoading, HttpListener listener) {
        // showLoading controls whether the request shows a loading indicator on the given context
        // while it runs.
        ApiRequest request = ApiRequest.createWithLoading(context, "v1.0/invitation/myInfo", HttpRequest.RequestMethod.POST, showLoading);
        request.setCallback(listener);
        request.execute();
    }
}
