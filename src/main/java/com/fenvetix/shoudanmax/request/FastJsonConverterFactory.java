/*
 * Gives Retrofit a response converter that parses each body with fastjson into the service
 * method's declared return type. Request bodies are left to Retrofit's other converters, since
 * only the response side is overridden.
 */
package com.fenvetix.shoudanmax.request;


import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    public FastJsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The factory never returns null, so it claims every response type and no later factory is
        // consulted.
        return new FastJsonResponseConverter<>(type);
    }


    /**
     * The bound on T is only checked at compile time, so whatever Type Retrofit passes in is
     * handed to fastjson.
     */
    public class FastJsonResponseConverter<T extends ResponseResult> implements Converter<ResponseBody, T> {

        public Type type;

        public FastJsonResponseConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            Type type = this.type;
            // string() reads the whole body and closes it. An empty body yields null instead of a
            // parse attempt.
            String string = value.string();
            return string.length() > 0 ? JSON.parseObject(string, type) : null;
        }
    }
}
