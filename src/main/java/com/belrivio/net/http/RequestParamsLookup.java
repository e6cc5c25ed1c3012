package com.belrivio.net.http;

public class RequestParamsLookup extends RequestParams {
    /**
     * Searched in order headers, streams, files, values; the first map that holds the key wins,
     * and null means no map holds it.
     */
    public Object lookup(String str) {
        if (this.headers.containsKey(str)) {
            return this.headers.get(str);
        }
        if (this.streams.containsKey(str)) {
            return this.streams.get(str);
        }
        if (this.files.containsKey(str)) {
            return this.files.get(str);
        }
        if (this.values.containsKey(str)) {
            return this.values.get(str);
        }
        return null;
    }

    /** A text value goes with the plain pairs, any other (a JSON object) as it is. */
    public void put(String key, Object value) {
        if (value instanceof String) {
            putString(key, (String) value);
        } else {
            putObject(key, value);
        }
    }
}
