/*
 * Turns HTTP listener events into an upload result for the polling service. Any delivered result
 * is success, and any connect event is failure after its message is logged. The SignatureCache
 * argument is ignored.
 */
package com.dorledex.swiper.Signature;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.ResultServices;
import com.belrivio.net.http.HttpListener;

import app.protocol.SdkUtils;

public class SignatureUploadLogCallback implements HttpListener {
      public final SignatureCache.UploadResultCallback listener;

      public SignatureUploadLogCallback(SignatureCache act, SignatureCache.UploadResultCallback listener) {
          this.listener = listener;
      }

      @Override
      public void onResult(ResultServices result) {
          SdkUtils.logWithException(null, result.retMsg, null);
          // Success is reported after logging retMsg, whatever its content.
          listener.onUploadResult(true);
      }

      @Override
      public void onConnectEvent(HttpConnectEvent event) {
          // The event message is logged before failure is reported; through the service's handler,
          // that failure stops the service.
          SdkUtils.logWithException(null, event.message, null);
          listener.onUploadResult(false);
      }
  }
