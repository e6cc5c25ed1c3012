/*
 * Writes one debug log entry per call with the method, URL, headers and body, then the response's
 * status, status text, ok flag and data, under the tag "LklWeexNet".
 */
package com.fenvetix.appcomponent.lakalaweex.util.log;

import android.util.Log;

import com.fenvetix.appcomponent.lakalaweex.model.Response;

import java.util.Map;

/**
 * Logs one request and its response (used when Constant.isProc is false).
 */
public class MyPrinter {
    private static final String TAG = "LklWeexNet";

    public static void printJsonRequestByParams(String url, String method, Map<String, String> headers, String body, Response response) {
        // response is read field by field, so it must not be null.
        Log.d(TAG, method + " " + url + "\nheaders: " + headers + "\nbody: " + body
                + "\n<- " + response.status + " " + response.statusText + " ok=" + response.ok + "\n" + response.data);
    }
}
