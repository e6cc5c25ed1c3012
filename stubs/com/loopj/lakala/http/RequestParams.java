// Stand-in for the renamed android-async-http RequestParams (com.loopj.lakala.http): string, file
// and stream parameters of one request.
package com.loopj.lakala.http;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParams {
    protected final ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<String, FileWrapper> fileParams = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<String, StreamWrapper> streamParams = new ConcurrentHashMap<>();
    protected String contentEncoding = "UTF-8";

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, new FileWrapper(file));
        }
    }

    public void put(String key, InputStream stream) {
        if (key != null && stream != null) {
            streamParams.put(key, new StreamWrapper(stream));
        }
    }

    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
        streamParams.remove(key);
    }

    public ConcurrentHashMap<String, FileWrapper> getfilePairs() {
        return fileParams;
    }

    public ConcurrentHashMap<String, StreamWrapper> getStreamPairs() {
        return streamParams;
    }

    /**
     * The string parameters as an URL-encoded query (name=value&...).
     */
    public String getParamString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                query.append(URLEncoder.encode(entry.getKey(), contentEncoding)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), contentEncoding));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }

    @Override
    public String toString() {
        // Gives only the string parameters; the library's toString also lists streams and files.
        return getParamString();
    }

    public static class FileWrapper {
        public File file;

        public FileWrapper(File file) {
            this.file = file;
        }
    }

    public static class StreamWrapper {
        public InputStream inputStream;

        public StreamWrapper(InputStream inputStream) {
            this.inputStream = inputStream;
        }
    }
}
