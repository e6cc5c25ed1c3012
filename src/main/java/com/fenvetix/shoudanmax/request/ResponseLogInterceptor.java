/*
 * Sits in the OkHttp interceptor chain, reads the request body and a bounded copy of the response
 * body, and passes the original response on unchanged. The request body is written into a scratch
 * buffer and decoded with its declared charset, falling back to UTF-8. After the call proceeds, up
 * to 1 MiB of the response is buffered and cloned, so the caller can still read the body from the
 * original source.
 */
package com.fenvetix.shoudanmax.request;

import com.alibaba.fastjson.util.IOUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseLogInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            okio.Buffer requestBuffer = new okio.Buffer();
            // writeTo serializes into a separate buffer, leaving the request object itself
            // untouched for proceed.
            requestBody.writeTo(requestBuffer);


            Charset charset = IOUtils.UTF8;
            MediaType contentType = requestBody.contentType();
            if (null != contentType) {
                charset = contentType.charset(charset);
            }
            requestBuffer.readString(charset);
        }

        String reqMsg = request.headers() + " forms:" + "PARAMS";

        Response response = chain.proceed(request);

        int rcode = response.code();

// clone
        okio.BufferedSource source = response.body().source();
        // Blocks until at least 1 MiB is buffered or the stream ends; a shorter body is not an
        // error.
        source.request(1024 * 1024);
        // Cloning copies the buffered bytes, so reading the copy does not consume what the caller
        // later reads from the response.
        okio.Buffer buf = source.buffer().clone();//copy buf

// use size limit
        if (buf.size() > 1048576) {
            okio.Buffer limitBuf = new okio.Buffer();
            limitBuf.write(buf, 1048576);
            buf.clear();//clear and reassign
            buf = limitBuf;
        }
// contruct response

        ResponseBody limitedBody = ResponseBody.create(response.body().contentType(), buf.size(), buf);
        HttpUrl url = response.request().url();


        String msg = limitedBody.string();


        String resMsg = reqMsg + "/" + rcode + "/" + msg;
        return response;
    }


}
