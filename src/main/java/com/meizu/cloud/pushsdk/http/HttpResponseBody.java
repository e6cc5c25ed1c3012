package com.meizu.cloud.pushsdk.http;

import java.net.HttpURLConnection;

/**
 * A response body that reads from the source it was built with.
 */
public final class HttpResponseBody extends ResponseBody {
   public final e6.c_2 source;

   public HttpResponseBody(HttpURLConnection connection, e6.c_2 source) {
      this.source = source;
   }
}
