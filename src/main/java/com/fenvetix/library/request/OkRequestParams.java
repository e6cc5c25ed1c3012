package com.fenvetix.library.request;

import com.loopj.lakala.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parameters of an OkHttp request: the string, file and stream parameters of RequestParams, plus
 * object parameters (JSON values) that only go into a JSON body.
 */
public class OkRequestParams extends RequestParams {

    protected final ConcurrentHashMap<String, Object> objectParams = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            objectParams.put(key, value);
        }
    }

    /** The string parameters. */
    public List<ParamEntry> getNameValuePairs() {
        List<ParamEntry> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new ParamEntry(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /** The string parameters, then the object parameters (value null, object set). */
    public List<ParamEntry> getParamsList() {
        List<ParamEntry> list = getNameValuePairs();
        for (Map.Entry<String, Object> entry : objectParams.entrySet()) {
            list.add(new ParamEntry(entry.getKey(), null, entry.getValue()));
        }
        return list;
    }
}
