/*
 * Settings object with final fields, built from a Builder whose fields are public: the caller
 * fills the builder, passes it to the constructor, and the config takes every field once. There is
 * no build() or checking step, so unset fields keep Java defaults: 0 for the timeouts, null for
 * the lists, converter and handler, and false for useCallHandler, while retryOnConnectionFailure
 * starts as true.
 */
package httpclient;

import java.util.List;

import callback.DefaultCallHandler;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import retrofit2.Converter;

/**
 * The settings ApiClient.init builds the shared HTTP client from: base URL, timeouts in seconds,
 * protocols, interceptors, the converter, and the handler that sees every reply.
 */
public class HttpConfig {
    private final String baseUrl;
    private final int connectTimeout;
    private final int writeTimeout;
    private final int readTimeout;
    private final int callTimeout;
    private final boolean retryOnConnectionFailure;
    private final List<Protocol> protocols;
    private final List<Interceptor> interceptors;
    private final Converter.Factory converterFactory;
    /**
     * The flag and the handler are stored separately, so a handler may be set while the flag is
     * false.
     */
    private final boolean useCallHandler;
    private final DefaultCallHandler callHandler;

    public HttpConfig(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.connectTimeout = builder.connectTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.readTimeout = builder.readTimeout;
        this.callTimeout = builder.callTimeout;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        // The lists are the same objects the builder holds, so later changes made to them through
        // the builder show here too.
        this.protocols = builder.protocols;
        this.interceptors = builder.interceptors;
        this.converterFactory = builder.converterFactory;
        this.useCallHandler = builder.useCallHandler;
        this.callHandler = builder.callHandler;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public List<Protocol> getProtocols() {
        return protocols;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public boolean isUseCallHandler() {
        return useCallHandler;
    }

    public DefaultCallHandler getCallHandler() {
        return callHandler;
    }

    /**
     * Reusable: each new HttpConfig reads the builder's current values, so one builder can yield
     * several configs.
     */
    public static class Builder {
        public String baseUrl;
        public int connectTimeout;
        public int writeTimeout;
        public int readTimeout;
        public int callTimeout;
        public boolean retryOnConnectionFailure = true;
        public List<Protocol> protocols;
        public List<Interceptor> interceptors;
        public Converter.Factory converterFactory;
        public boolean useCallHandler;
        public DefaultCallHandler callHandler;
    }
}
