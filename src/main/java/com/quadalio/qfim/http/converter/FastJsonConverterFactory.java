/*
 * Plugs fastjson into Retrofit for every request and reply body type.
 */
package com.quadalio.qfim.http.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter on fastjson: reply bodies are parsed into the declared return type, request
 * bodies (@Body) are written as JSON.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter is returned for any type, so Retrofit never asks a converter factory added
        // after this one.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // The whole body is read into a string and parsed into the full generic type;
                    // for example, BaseEntity<UploadTokenInfo> keeps its type argument. The
                    // finally block closes the body even when parsing throws.
                    return JSON.parseObject(value.string(), type);
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Circular-reference detection is off, so an object reached twice is written out
                // in full both times instead of as a "$ref" entry. Values must therefore not
                // contain cycles.
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect));
            }
        };
    }
}
