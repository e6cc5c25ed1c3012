package com.fenvetix.shoudanmax.request;

import ca.r_2;
import ca.u_2;
import ca.v_2;
import ca.z_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {
    public static final u_2 mediaTypeOctetStream = u_2.c("application/octet-stream");
    public static final u_2 mediaTypeText = u_2.c("text/plain; charset=UTF-8");
    public static final u_2 mediaTypeJson = u_2.c("application/json; charset=utf-8");

    /**
     * Concurrent maps let fields be added from several threads. Iteration order is unspecified, so
     * parts are not sent in insertion order.
     */
    public final ConcurrentHashMap<String, String> stringParts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, StreamPart> streamParts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, FilePart> fileParts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> extras = new ConcurrentHashMap<>();

    public z_2 buildBody() {

        z_2 reqBody;
        // With no file or stream parts, all string fields go out as a single JSON object. Any file
        // or stream part switches the whole body to multipart form data.
        if (fileParts.size() == 0 && streamParts.size() == 0) {
            JSONObject object = new JSONObject();
            for (Entry<String, String> entry : stringParts.entrySet()) {
                try {
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.toString();
                }
            }
            reqBody = z_2.create(mediaTypeJson, object.toString());


        } else {
            v_2.a_2 multipartBuilder = new v_2.a_2();
            multipartBuilder.f(v_2.f);

            // Each string field becomes its own text/plain UTF-8 part, named by its key.
            for (Entry<String, String> entry : stringParts.entrySet()) {
                multipartBuilder.c(r_2.f(
                        "Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""),
                        z_2.create(mediaTypeText, entry.getValue()));
            }
            if (fileParts.size() > 0) {
                for (Entry<String, FilePart> entry : fileParts.entrySet()) {
                    if (null == entry.getValue()) continue;
                    multipartBuilder.c(r_2.f(
                            "Content-Disposition", "form-data; name="
                                    + "\"" + entry.getKey() + "\"; filename=" + "\"" + null + "\"",
                            "Content-Transfer-Encoding", "binary"),
                            z_2.create(mediaTypeOctetStream, (File) null));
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
            reqBody = multipartBuilder.e();
        }

        return reqBody;
    }

    /**
     * Null names or values are dropped, since ConcurrentHashMap rejects nulls. A repeated name
     * replaces the earlier value.
     */
    public RequestBodyBuilder addField(String name, String value) {
        if (null != name && null != value) stringParts.put(name, value);
        return this;
    }


    /**
     * Text for logging: file and stream parts appear only as "FILE" or "STREAM", so their contents
     * are never printed. When the same name is in several maps, the file entry wins over stream,
     * and stream over string, because it is put last.
     */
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

    public static class FilePart {


    }

    public static class StreamPart {


    }
}
