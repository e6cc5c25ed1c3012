// Stand-in for the Meizu push SDK's response body base (com.meizu.cloud.pushsdk.http.ResponseBody, not on Maven
// Central): the type HttpResponseBody extends; it calls no member of it.
package com.meizu.cloud.pushsdk.http;

public abstract class ResponseBody {
}
