/*
 * Collects the parts of one HTTP request: plain string pairs (written by putString and putInt),
 * stream and file uploads, and structured values that may nest maps, lists, arrays and sets.
 * flatten turns the structured values into bracketed name/value pairs, which getParams places
 * after the plain pairs for query building and toString writes into a JSON summary. All four
 * stores are ConcurrentHashMaps, which reject null keys and values, so the put methods drop nulls
 * before storing.
 */
package com.belrivio.net.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.protocol.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
    public final ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
    // 上传数据流
    public final ConcurrentHashMap<String, StreamParam> streams = new ConcurrentHashMap<>();
    // 上传文件
    public final ConcurrentHashMap<String, FileParam> files = new ConcurrentHashMap<>();
    //请求参数
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    //设置请求参数编码
    public String charset = "UTF-8";

    /**
     * Adds one value under a multi-valued key: a missing key gets a new HashSet, so duplicates
     * collapse and order is not kept; an existing List or Set is appended to, and any other stored
     * value makes the call have no effect.
     */
    public void addMultiValue(String key, String value) {
        Object temp = this.values.get(key);
        if (temp == null) {
            temp = new HashSet<String>();
            this.putObject(key, temp);
        }
        if (temp instanceof List) {
            ((List<String>) temp).add(value);
        } else if (temp instanceof Set) {
            ((Set<String>) temp).add(value);
        }
    }

    public List<NameValuePair> getHeaders() {
        List<NameValuePair> result = new ArrayList<>();
        for (String key : ((AbstractMap<String, String>) this.headers).keySet()) {
            String value = headers.get(key);
            // Skips null, empty and literal "null" values; getParams applies no such filter.
            if (value != null && !"".equals(value) && !"null".equals(value)) {
                result.add(new NameValuePair(key, value));
            }
        }
        return result;
    }

    public List<NameValuePair> getParams() {
        LinkedList<NameValuePair> result = new LinkedList<>();
        // Plain pairs come first, in the map's iteration order, followed by the flattened
        // structured values.
        for (ConcurrentHashMap.Entry<String, String> entry : headers.entrySet()) {
            result.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }
        // 将请求参数转为string
        result.addAll(this.flatten(null, this.values));
        return result;
    }

    /**
     * Recursively expands a value into leaf pairs: map keys are sorted when the first key is
     * Comparable, non-String keys and null values are skipped, and nested keys become prefix[key];
     * list and array items become prefix[index]; set items reuse the prefix itself. Example:
     * values {tags={x,y}, user={name=a, ids=[1,2]}} yields tags=x, tags=y (in set order),
     * user[ids][0]=1, user[ids][1]=2, user[name]=a.
     */
    public List<NameValuePair> flatten(final String prefix, final Object value) {
        final List<NameValuePair> result = new LinkedList<>();
        if (value instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) value;
            List<?> keys = new ArrayList<>(map.keySet());
            if (keys.size() > 0 && keys.get(0) instanceof Comparable<?>) {
                Collections.sort((List) keys);
            }
            for (Object key : keys) {
                if (!(key instanceof String))
                    continue;
                Object curValue = map.get(key);
                if (curValue != null) {
                    // At the top level the prefix is null, so the key is used bare and only nested
                    // keys get brackets.
                    String newKey = prefix == null ? (String) key : String.format("%s[%s]", prefix,
                            key);
                    result.addAll(this.flatten(newKey, curValue));
                }
            }
        } else if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object item = list.get(i);
                String newKey = String.format("%s[%d]", prefix, i);
                result.addAll(this.flatten(newKey, item));
            }
        } else if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            int len = array.length;
            for (int j = 0; j < len; j++) {
                Object item = array[j];
                String newKey = String.format("%s[%d]", prefix, j);
                result.addAll(this.flatten(newKey, item));
            }
        } else if (value instanceof Set<?>) {
            Set<?> set = (Set<?>) value;
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                result.addAll(this.flatten(prefix, item));
            }
        } else {
            // Anything else, including a null list or array item, becomes one leaf pair under the
            // current prefix.
            result.add(new NameValuePair(prefix, null, value));
        }
        return result;
    }

    public void putInt(String key, int value) {
        // Stored as its decimal string among the plain pairs, not among the structured values.
        headers.put(key, String.valueOf(value));
    }

    /**
     * Adds a file to the request.
     *
     * @param key  the key name for the new param.
     * @param file the file to add.
     * @throws FileNotFoundException throws if wrong File argument was passed
     */
    public void addFile(String key, final File file) throws FileNotFoundException {
        if (!file.exists()) {
            SdkUtils.logTracePair("addParams", "file未发现");
            throw new FileNotFoundException();
        }
        SdkUtils.logTracePair("addParams", "file大小:" + file.length());
        // A null key still passes the existence check and the size log but stores nothing.
        if (key != null) {
            FileParam fileParam = new FileParam(file, null);
            this.files.put(key, fileParam);
        }
    }

    /**
     * Adds param Map to the request.
     *
     * @param key   the key name for the new param.
     * @param value the new value object to store for the speicifed key.
     */
    public void putObject(String key, Object value) {
        // Null keys or values are dropped silently, since the ConcurrentHashMap would throw on
        // them.
        if ((key != null) && (value != null)) {
            this.values.put(key, value);
        }
    }

    /**
     * Adds a key/value string pair to the request.
     *
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    public void putString(String key, String value) {
        // Same null rule as putObject, but the value lands among the plain pairs.
        if ((key != null) && (value != null)) {
            headers.put(key, value);
        }
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        for (ConcurrentHashMap.Entry<String, String> entry : this.headers.entrySet()) {
            try {
                result.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Streams and files appear only as placeholder text, never their contents.
        for (ConcurrentHashMap.Entry<String, StreamParam> entry : this.streams.entrySet()) {
            try {
                result.put(entry.getKey(), "STREAM");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (ConcurrentHashMap.Entry<String, FileParam> entry : this.files.entrySet()) {
            try {
                result.put(entry.getKey(), "FILE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Flattened values are written last, so they overwrite a plain pair of the same name;
        // repeated names, such as the set items tags=x and tags=y, keep only the last value.
        List<NameValuePair> params = this.flatten(null, this.values);
        for (NameValuePair param : params) {
            try {
                result.put(param.name, param.value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    public static class StreamParam {
        public final InputStream stream;

        public StreamParam(final InputStream stream, final String name, final String contentType, final boolean isManaged) {
            this.stream = stream;
        }
    }

    public static class FileParam {
        public final File file;

        public FileParam(final File file, final String name) {
            this.file = file;
        }
    }
}
