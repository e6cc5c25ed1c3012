/*
 * A response body that keeps only the given BufferedSource; the connection argument is not stored.
 */
package com.meizu.cloud.pushsdk.http;

import java.net.HttpURLConnection;

import okio.BufferedSource;

public final class HttpResponseBody extends ResponseBody {
   public final BufferedSource source;

   public HttpResponseBody(HttpURLConnection connection, BufferedSource source) {
      this.source = source;
   }
}
