package com.fenvetix.platform.request;

import android.content.Context;

import com.belrivio.net.http.AbstractHttpTask;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.fenvetix.platform.common.ApplicationEx;

/**
 * The account requests the session service sends on its own (token refresh, merchant query).
 */
public class RequestManager {

    /**
     * POST v1.0/auth/refresh {refreshtoken}; the answer carries the new token.
     */
    public static HttpRequest refreshToken(String refreshToken, AbstractHttpTask handler, Context context) {
        ApiRequest request = ApiRequest.create(context, "v1.0/auth/refresh", HttpRequest.RequestMethod.POST);
        request.requestParams.putString("refreshtoken", refreshToken);
        request.callback = handler;
        return request;
    }

    public static Request merchantInfoRequest() {
        return merchantInfoRequest(false);
    }

    /**
     * GET v1.0/merchant/query; with showLoading a loading dialog is shown over the top activity.
     */
    public static Request merchantInfoRequest(boolean showLoading) {
        Request request = new Request(showLoading ? ApplicationEx.getInstance().getTopActivity() : null);
        request.url = "v1.0/merchant/query";
        request.method = HttpRequest.RequestMethod.GET;
        request.showLoading = showLoading;
        return request;
    }

    /**
     * A request whose answer goes to the task given to setHandler.
     */
    public static class Request extends ApiRequest {
        public Request(Context context) {
            super(context);
        }

        public Request setHandler(AbstractHttpTask handler) {
            this.callback = handler;
            return this;
        }
    }
}
