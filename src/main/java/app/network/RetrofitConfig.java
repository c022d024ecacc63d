/*
 * Carries the settings ApiClient reads when it builds its OkHttp builder and Retrofit: base URL,
 * timeouts in seconds, header and query maps, interceptors, call adapter, SSL factory, protocols,
 * event listener, logging and retry. Values come from ConfigBuilder's chained setters or from the
 * plain setters here. ApiClient reads most of them once, when it builds its cached objects, but
 * its built-in interceptor reads the three maps on every request.
 */
package app.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Protocol;

import retrofit2.CallAdapter;

/**
 * apiclient的配置类
 */
public class RetrofitConfig {
    /**
     * Copies each builder field by reference, so maps and lists stay shared with the builder and
     * with any other config it built.
     */
    public RetrofitConfig(ConfigBuilder builder) {
        baseUrl = builder.baseUrl;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        callTimeout = builder.callTimeout;
        headers = builder.headers;
        queryParams = builder.queryParams;
        defaultHeaders = builder.defaultHeaders;
        logEnabled = builder.logEnabled;
        interceptors = builder.interceptors;
        callFactory = builder.callFactory;
        sslSocketFactory = builder.sslSocketFactory;
        protocols = builder.protocols;
        eventListenerFactory = builder.eventListenerFactory;
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
    }

    /**
     * Fields are public and start at Java defaults, with 0 timeouts, null maps and lists and
     * logging off; retryOnConnectionFailure alone starts true.
     */
    public static class ConfigBuilder {
        public String baseUrl;
        public int connectTimeout;
        public int readTimeout;
        public int writeTimeout;
        public int callTimeout;
        public HashMap<String, String> headers;
        public HashMap<String, String> queryParams;
        public HashMap<String, String> defaultHeaders;
        public boolean logEnabled;
        public List<Interceptor> interceptors;
        public CallAdapter.Factory callFactory;
        public SSLSocketFactory sslSocketFactory;
        public List<Protocol> protocols;
        public EventListener.Factory eventListenerFactory;
        public boolean retryOnConnectionFailure = true;

        /**
         * 添加完整的interceptors链
         */
        public ConfigBuilder setInterceptors(List<Interceptor> interceptors) {
            // Replaces the whole list; any non-null list, even an empty one, makes ApiClient skip
            // its built-in header and query interceptor.
            this.interceptors = interceptors;
            return this;
        }

        public ConfigBuilder setRetryOnConnectionFailure(boolean value) {
            this.retryOnConnectionFailure = value;
            return this;
        }

        /**
         * 设置要支持的http协议
         */
        public ConfigBuilder setProtocols(List<Protocol> protocols) {
            // ApiClient applies these only when the list is non-empty.
            this.protocols = protocols;
            return this;
        }

        public ConfigBuilder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        /**
         * @param value 设置此标记无效
         */
        @Deprecated
        public ConfigBuilder setDeprecatedFlag(boolean value) {
            return this;
        }

        public ConfigBuilder setWriteTimeout(int timeout) {
            this.writeTimeout = timeout;
            return this;
        }

        public ConfigBuilder setQueryParams(HashMap<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        /**
         * A null or empty value reaches ApiClient as "" through getBaseUrl.
         */
        public ConfigBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitConfig build() {
            // Each call makes a new config, but all of them share this builder's maps and lists.
            return new RetrofitConfig(this);
        }

        public ConfigBuilder setCallTimeout(int timeout) {
            this.callTimeout = timeout;
            return this;
        }

        public ConfigBuilder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public ConfigBuilder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * When non-empty, these win over headers and query params in ApiClient's built-in
         * interceptor, which then uses neither.
         */
        public ConfigBuilder setDefaultHeaders(HashMap<String, String> headers) {
            this.defaultHeaders = headers;
            return this;
        }

        public ConfigBuilder setReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        public ConfigBuilder setCallFactory(CallAdapter.Factory factory) {
            this.callFactory = factory;
            return this;
        }

        /**
         * Read when ApiClient builds its OkHttp builder, which then adds a body-level logging
         * interceptor.
         */
        public ConfigBuilder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public ConfigBuilder setEventListenerFactory(
                EventListener.Factory eventListenerFactory
        ) {
            this.eventListenerFactory = eventListenerFactory;
            return this;
        }
    }

    public String baseUrl;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int callTimeout;
    public HashMap<String, String> headers;
    public HashMap<String, String> queryParams;
    public HashMap<String, String> defaultHeaders;
    //setLogEnabled的开关值
    public boolean logEnabled;
    public List<Interceptor> interceptors;
    public CallAdapter.Factory callFactory;
    public SSLSocketFactory sslSocketFactory;
    public List<Protocol> protocols;
    public EventListener.Factory eventListenerFactory;
    /**
     * Starts true here too, so a config from the no-arg constructor also retries on connection
     * failure.
     */
    public boolean retryOnConnectionFailure = true;

    public void setProtocols(List<Protocol> protocols) {
        this.protocols = protocols;
    }

    public List<Protocol> getProtocols() {
        return protocols;
    }

    /**
     * 不会设置任何值
     */
    @Deprecated
    public void setDeprecatedFlag(boolean deprecatedFlag) {

    }

    /**
     * 不会获取已设置的值
     */
    @Deprecated
    public boolean isDeprecatedFlag() {
        return false;
    }

    /**
     * Leaves every field at its default, the same values an untouched ConfigBuilder gives.
     */
    public RetrofitConfig() {

    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public void setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public void setInterceptors(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }


    /**
     * Timeout setters take seconds; ApiClient applies them only when it next builds its OkHttp
     * builder.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public HashMap<String, String> getQueryParams() {
        // Never returns null: a missing map is replaced by a stored empty one, so entries put into
        // the result take effect.
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        return queryParams;
    }

    public void setQueryParams(HashMap<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public String getBaseUrl() {
        // null and "" both come back as "".
        return TextUtils.isEmpty(baseUrl) ? "" : baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public EventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    public void setEventListenerFactory(EventListener.Factory eventListenerFactory) {
        this.eventListenerFactory = eventListenerFactory;
    }

    public CallAdapter.Factory getCallFactory() {
        return callFactory;
    }

    public void setCallFactory(CallAdapter.Factory callFactory) {
        this.callFactory = callFactory;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    /**
     * Same on-demand map creation as getQueryParams, so entries put into the result reach the
     * built-in interceptor.
     */
    public HashMap<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Same on-demand creation; an empty map here lets the headers or query params take over.
     */
    public HashMap<String, String> getDefaultHeaders() {
        if (defaultHeaders == null) {
            defaultHeaders = new HashMap<>();
        }
        return defaultHeaders;
    }

    public void setDefaultHeaders(HashMap<String, String> headers) {
        this.defaultHeaders = headers;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }


}
