package com.fenvetix.appcomponent.lakalaweex;

/**
 * SDK-wide switches. isProc is true in production; FenvetixWeex.init clears it for test environments, which turns
 * on the request logging in NativeNetRequest.
 */
public class Constant {
    public static boolean isProc = true;
}
