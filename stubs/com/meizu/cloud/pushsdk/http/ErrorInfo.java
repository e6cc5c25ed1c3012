// Stand-in for the Meizu push SDK's error info (com.meizu.cloud.pushsdk.http.ErrorInfo, not on Maven Central): what a
// PushException may carry; no member of it is called.
package com.meizu.cloud.pushsdk.http;

public class ErrorInfo {
}
