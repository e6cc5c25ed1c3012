/*
 * Collects named request fields and turns them into an OkHttp request body. When only text fields
 * are present, buildBody sends them as one JSON object. Once any file or stream part is registered
 * it switches to a multipart form, and each text field becomes its own form-data part. toString
 * renders the same keys as JSON for display, with placeholders for non-text parts. The maps are
 * concurrent, so fields may be added from several threads. JSON keys and parts follow map
 * iteration order, not the order in which fields were added.
 */
package com.fenvetix.shoudanmax.request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {
    public static final MediaType mediaTypeOctetStream = MediaType.parse("application/octet-stream");
    public static final MediaType mediaTypeText = MediaType.parse("text/plain; charset=UTF-8");
    public static final MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    public final ConcurrentHashMap<String, String> stringParts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, StreamPart> streamParts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, FilePart> fileParts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> extras = new ConcurrentHashMap<>();

    public RequestBody buildBody() {

        RequestBody reqBody;
        // Only whether the file and stream maps are empty decides the format. For example,
        // addField("a", "1") alone produces the body {"a":"1"} sent as application/json.
        if (fileParts.size() == 0 && streamParts.size() == 0) {
            JSONObject object = new JSONObject();
            for (Entry<String, String> entry : stringParts.entrySet()) {
                try {
                    // A field that put rejects is skipped, and the remaining fields are still
                    // written.
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.toString();
                }
            }
            reqBody = RequestBody.create(mediaTypeJson, object.toString());


        } else {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            // FORM makes the body multipart/form-data, matching the form-data Content-Disposition
            // headers on each part.
            multipartBuilder.setType(MultipartBody.FORM);

            for (Entry<String, String> entry : stringParts.entrySet()) {
                // Each text field is sent as a text/plain UTF-8 part named by its map key.
                multipartBuilder.addPart(Headers.of(
                        "Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""),
                        RequestBody.create(mediaTypeText, entry.getValue()));
            }
            if (fileParts.size() > 0) {
                for (Entry<String, FilePart> entry : fileParts.entrySet()) {
                    if (null == entry.getValue()) continue;
                    multipartBuilder.addPart(Headers.of(
                            "Content-Disposition", "form-data; name="
                                    + "\"" + entry.getKey() + "\"; filename=" + "\"" + null + "\"",
                            "Content-Transfer-Encoding", "binary"),
                            RequestBody.create(mediaTypeOctetStream, (File) null));
                }
            }
            if (streamParts.size() > 0) {
                for (Entry<String, StreamPart> entry : streamParts.entrySet()) {
                    if (null == entry.getValue()) continue;
                    new ByteArrayOutputStream();
                    // StreamPart carries no stream, so copying it fails here
                    throw null;
                }
            }
            reqBody = multipartBuilder.build();
        }

        return reqBody;
    }

    public RequestBodyBuilder addField(String name, String value) {
        // Null names or values are ignored, since ConcurrentHashMap rejects nulls. A repeated name
        // overwrites the earlier value, so addField("a", "1") then addField("a", "2") leaves "2".
        if (null != name && null != value) stringParts.put(name, value);
        return this;
    }


    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        for (Entry<String, String> entry : stringParts.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Entry<String, StreamPart> entry : streamParts.entrySet()) {
            try {
                object.put(entry.getKey(), "STREAM");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Entry<String, FilePart> entry : fileParts.entrySet()) {
            try {
                object.put(entry.getKey(), "FILE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }

    /**
     * Has no fields; only the presence of a key in fileParts affects the body format and toString.
     */
    public static class FilePart {


    }

    public static class StreamPart {


    }
}
