/*
 * Builds and sends API requests for the bank-card managers. request and query both send a GET with
 * no files, and sendRequest passes its method and files through; every path ends in
 * requestWithMethod. That method prefixes the path, copies each parameter as a string and attaches
 * each file under its part name. It then sets the listener and executes the request.
 */
package bankcard;

import android.net.Uri;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.NameValuePair2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * Requests of the merchant module's managers: a path under the backend's "v1.0/", its parameters
 * and (for uploads) files by part name, answered to the listener.
 */
public class BaseManager {
    public void init() {
    }

    /** A GET with the given parameters. */
    public void request(String path, List<? extends NameValuePair2> params, HttpListener listener) {
        requestWithMethod(path, params, null, HttpRequest.RequestMethod.GET, listener, false, false);
    }

    public void query(String path, List<? extends NameValuePair2> params, HttpListener listener) {
        request(path, params, listener);
    }

    public void sendRequest(String path, List<? extends NameValuePair2> params, Map<String, String> files,
                            HttpRequest.RequestMethod method, HttpListener listener, boolean showLoading, boolean flag) {
        requestWithMethod(path, params, files, method, listener, showLoading, flag);
    }

    /** files: part name to a file path or file: URI. */
    public void requestWithMethod(String path, List<? extends NameValuePair2> params, Map<String, String> files,
                                  HttpRequest.RequestMethod method, HttpListener listener, boolean showLoading, boolean flag) {
        // e.g. path "card/list" is sent as "v1.0/card/list".
        ApiRequest request = ApiRequest.createWithoutContext("v1.0/" + path, method);
        if (params != null) {
            // A null params list sends no parameters.
            for (NameValuePair2 p : params) request.requestParams.putString(p.getName(), p.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, String> e : files.entrySet()) {
                String file = e.getValue().startsWith("file:") ? Uri.parse(e.getValue()).getPath() : e.getValue();
                try {
                    request.requestParams.addFile(e.getKey(), new File(file));
                } catch (FileNotFoundException ex) {
                    // A missing file throws an unchecked exception before execute runs, so nothing
                    // is sent, not even the other parts.
                    throw new IllegalArgumentException(ex);
                }
            }
        }
        // The listener is attached before execute, so the request already has its callback when it
        // is sent.
        request.setCallback(listener);
        request.execute();
    }
}
