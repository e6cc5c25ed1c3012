package com.fenvetix.platform.request;

import android.content.Context;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;

/**
 * The older platform's requests by kind: the reader's sign-in (TPK, then the work keys) on the payment bypass, and
 * the credit cards repaid before.
 */
public class RequestFactory {

    public enum Type {
        GET_TPK, CHECK_IN, BANK_LIST_CREDIT
    }

    public static ApiRequest createRequest(Context context, Type type) {
        switch (type) {
            case BANK_LIST_CREDIT:
                return ApiRequest.create(context, "v1.0/mfbp/app/payment/convenience/creditCards", HttpRequest.RequestMethod.POST);
            default:
                return ApiRequest.create(context, "v1.0/mfbp/app/payment/convenience/bypass", HttpRequest.RequestMethod.POST, false);
        }
    }
}
