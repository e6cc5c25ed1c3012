/*
 * Turns HTTP listener events into an upload result. Any delivered result is logged and reported as
 * success, and any connect event is reported as failure. The SignatureCache argument is not
 * stored.
 */
package com.dorledex.swiper.Signature;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.ResultServices;
import com.belrivio.net.http.HttpListener;

import app.protocol.SdkUtils;

public class SignatureUploadCallback implements HttpListener {
    public final SignatureCache.UploadResultCallback listener;

    public SignatureUploadCallback(SignatureCache act, SignatureCache.UploadResultCallback listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(ResultServices result) {
        SdkUtils.logWithException(null, result.retMsg, null);
        // Success is reported whatever retMsg says.
        listener.onUploadResult(true);
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        listener.onUploadResult(false);
    }
}
