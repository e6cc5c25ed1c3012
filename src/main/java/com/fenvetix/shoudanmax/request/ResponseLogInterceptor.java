package com.fenvetix.shoudanmax.request;

import ca.a0_2;
import ca.b0;
import ca.s_2;
import ca.t_2;
import ca.u_2;
import ca.y_2;
import ca.z_2;

import com.alibaba.fastjson.util.IOUtils;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads the request and response bodies to build a log string, but always returns the original
 * response untouched.
 */
public class ResponseLogInterceptor implements t_2 {


    @Override
    public a0_2 intercept(t_2.a_2 chain) throws IOException {
        ga.f_2 gaChain = (ga.f_2) chain;
        y_2 request = gaChain.f;
        z_2 requestBody = request.d;
        if (requestBody != null) {
            okio.Buffer requestBuffer = new okio.Buffer();
            requestBody.writeTo(requestBuffer);


            Charset charset = IOUtils.UTF8;
            u_2 contentType = requestBody.contentType();
            if (null != contentType) {
                charset = contentType.a(charset);
            }
            requestBuffer.readString(charset);
        }

        String reqMsg = request.c + " forms:" + "PARAMS";

        a0_2 response = gaChain.b(request, gaChain.b, gaChain.c, gaChain.d);

        int rcode = response.c;

// clone
        okio.BufferedSource source = response.g.source();
        source.b(1024 * 1024);
        // The buffered bytes are cloned so reading them does not consume the body of the response
        // that is returned.
        okio.Buffer buf = source.m().clone();//copy buf

// use size limit
        if (buf.size > 1048576) {
            okio.Buffer limitBuf = new okio.Buffer();
            limitBuf.d(buf, 1048576);
            buf.l();//clear and reassign
            buf = limitBuf;
        }
// contruct response

        b0 limitedBody = b0.create(response.g.contentType(), buf.size, buf);
        s_2 url = response.a_5.a_5;


        String msg = limitedBody.string();


        String resMsg = reqMsg + "/" + rcode + "/" + msg;
        return response;
    }


}
