/*
 * Keeps one process-wide OkHttp builder, client, two Retrofit instances and a RetrofitConfig in
 * static fields, each built on first use under a lock on ApiClient.class. A service request flows
 * createService → getRetrofit → getOkHttpClient → getOkHttpBuilder, and each step reads getConfig
 * only when its cached object is null. init and setConfig clear every cached object, so the
 * configuration must be set before the first service is made. Services made earlier keep the
 * Retrofit and client they were built with.
 */
package app.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import calladapter.DefaultCallFactory;
import converter.ConverterFactories;
import httpclient.HttpConfig;
import textutil.StringFormatter;

public class ApiClient {
    /**
     * The fields below are static, so every ApiClient, not only this one, shares the same cached
     * objects.
     */
    public static ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        instance.toString();
        return instance;
    }

    /**
     * A cached field left null is rebuilt from the current config on its getter's next call.
     */
    public static OkHttpClient.Builder okHttpBuilder;
    public static OkHttpClient okHttpClient;
    public static HttpLoggingInterceptor loggingInterceptor;
    public static Retrofit retrofit;
    public static Retrofit retrofitWithUrl;
    public static RetrofitConfig config;
    /**
     * The body converter the shared Retrofit is built with; init sets it from the HttpConfig.
     */
    public static Converter.Factory converterFactory;
    /**
     * Where enqueued calls answer: the main thread, as Retrofit does on a phone (it takes the main
     * thread only when it finds the Android runtime, which a JVM host is not).
     */
    private static final java.util.concurrent.Executor MAIN_THREAD = new java.util.concurrent.Executor() {
        // The Handler is tied to the main Looper when ApiClient is first loaded, and each callback
        // is posted to the back of that queue.
        private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            main.post(command);
        }
    };

    /**
     * Drops the builder, client and both Retrofit instances but keeps config, converterFactory and
     * loggingInterceptor; nothing is closed, the next getter simply builds new ones.
     */
    public void releaseAll() {
        synchronized (ApiClient.class) {
            clearOkHttpBuilder();
            clearOkHttpClient();
            clearRetrofit();
            clearRetrofitWithUrl();
        }
    }

    public void clearOkHttpClient() {
        if (okHttpClient != null) {
            okHttpClient = null;
        }
    }

    public void clearOkHttpBuilder() {
        if (okHttpBuilder != null) {
            okHttpBuilder = null;
        }
    }

    public void clearRetrofit() {
        if (retrofit != null) {
            retrofit = null;
        }
    }

    public void clearRetrofitWithUrl() {
        if (retrofitWithUrl != null) {
            retrofitWithUrl = null;
        }
    }

    /**
     * @param service 需要创建的service
     */
    public <T> T createService(Class<T> service) {
        // The converter counts only when the shared Retrofit is first built; the empty URL makes
        // getRetrofit fall back to the config's base URL, and ConverterFactories.create() stands
        // in when init set no converter.
        synchronized (ApiClient.class) {
            return getRetrofit("", converterFactory != null ? converterFactory : ConverterFactories.create())
                    .create(service);
        }
    }

    /**
     * The other names callers use for createService: every service comes from the one shared
     * Retrofit, whether its methods return Call, Observable or Flowable.
     */
    public <T> T create(Class<T> service) {
        return createService(service);
    }

    public <T> T getService(Class<T> service) {
        return createService(service);
    }

    public <T> T createRxService(Class<T> service) {
        return createService(service);
    }

    public <T> T getRxService(Class<T> service) {
        return createService(service);
    }

    public <T> T createRx(Class<T> service) {
        return createService(service);
    }

    public <T> T creatBaseApi(Class<T> service) {
        return createService(service);
    }

    /**
     * Sets the shared client up from the app's HttpConfig: base URL, timeouts, protocols, its
     * interceptors (the reply handler last, when it is switched on) and its converter.
     */
    public void init(HttpConfig httpConfig) {
        // Since this list reaches the config even when empty, getOkHttpBuilder never installs its
        // built-in header and query-param interceptor for a config built here.
        List<Interceptor> interceptors = new ArrayList<>();
        if (httpConfig.getInterceptors() != null) {
            interceptors.addAll(httpConfig.getInterceptors());
        }
        if (httpConfig.isUseCallHandler() && httpConfig.getCallHandler() != null) {
            interceptors.add(httpConfig.getCallHandler());
        }
        // Stored before setConfig clears the Retrofit instances, so the next createService builds
        // with this converter. Headers, query params, logging and the SSL factory are not taken
        // from httpConfig and keep the builder's defaults.
        converterFactory = httpConfig.getConverterFactory();
        setConfig(new RetrofitConfig.ConfigBuilder()
                .setBaseUrl(httpConfig.getBaseUrl())
                .setConnectTimeout(httpConfig.getConnectTimeout())
                .setReadTimeout(httpConfig.getReadTimeout())
                .setWriteTimeout(httpConfig.getWriteTimeout())
                .setCallTimeout(httpConfig.getCallTimeout())
                .setRetryOnConnectionFailure(httpConfig.isRetryOnConnectionFailure())
                .setProtocols(httpConfig.getProtocols())
                .setInterceptors(interceptors)
                .build());
    }

    /**
     * Returns the shared builder itself; changing it affects only a client built after
     * okHttpClient is cleared, because getOkHttpClient reuses an existing one.
     */
    public OkHttpClient.Builder getClientBuilder() {
        return getOkHttpBuilder();
    }

    /**
     * Puts a client in place (e.g. with other timeouts) and drops the Retrofit instances, so the
     * services made after this call use it.
     */
    public void setClient(OkHttpClient client) {
        synchronized (ApiClient.class) {
            setOkHttpClient(client);
            clearRetrofit();
            clearRetrofitWithUrl();
        }
    }

    /**
     * 带上默认的转化器内容
     */
    public <T> T createServiceWithDefaults(Class<T> service) {
        synchronized (ApiClient.class) {
            // Uses the second Retrofit with ConverterFactories.create() whatever init set, but the
            // same shared client; it too is built once and then reused.
            return getRetrofitWithUrl("", ConverterFactories.create())
                    .create(service);
        }
    }

    /**
     * 创建带本库实例化的OkHttpClient
     *
     * @return 返回全局单例的okHttpClient实例
     */
    public OkHttpClient getOkHttpClient() {
        synchronized (ApiClient.class) {
            // A client set through setOkHttpClient is kept; only a missing one is built here.
            if (okHttpClient == null) {
                okHttpClient = getOkHttpBuilder().build();
            }
            okHttpClient.toString();
            return okHttpClient;
        }
    }

    public OkHttpClient.Builder getOkHttpBuilder() {
        synchronized (ApiClient.class) {
            // The builder reads the config only here, on first creation; later config edits reach
            // it only after setConfig or clearOkHttpBuilder nulls it.
            if (okHttpBuilder == null) {
                okHttpBuilder = new OkHttpClient.Builder();
                // An empty protocol list is skipped, so the builder keeps OkHttp's own protocol
                // defaults.
                if (getConfig().getProtocols() != null && !getConfig().getProtocols().isEmpty()) {
                    okHttpBuilder.protocols(getConfig().getProtocols());
                }
                if (getConfig().getEventListenerFactory() != null) {
                    okHttpBuilder.eventListenerFactory(getConfig().getEventListenerFactory());
                }
                if (getConfig().getInterceptors() != null) {
                    // A non-null list, even an empty one, takes the place of the built-in
                    // interceptor below; entries are added in list order.
                    for (int i = 0; i < getConfig().getInterceptors().size(); i++) {
                        okHttpBuilder.addInterceptor(getConfig().getInterceptors().get(i));
                    }
                } else {
                    // Reads the config on every request, so edits to its header and param maps
                    // apply to later requests without a rebuild.
                    okHttpBuilder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Request.Builder requestBuilder = request.newBuilder();
                            HashMap<String, String> defaultHeaders = getConfig().getDefaultHeaders();
                            HashMap<String, String> headers = getConfig().getHeaders();
                            HashMap<String, String> queryParams = getConfig().getQueryParams();
                            // If defaultHeaders is non-empty, each one the request lacks is added.
                            // Otherwise headers are set one by one. Query params are used only
                            // when both header maps are empty, and they go into the URL's query.
                            if (defaultHeaders != null && defaultHeaders.size() > 0) {//默认头部
                                Set<String> keys = defaultHeaders.keySet();
                                if (keys != null && keys.size() > 0) {
                                    Headers.Builder builder = request.headers().newBuilder();
                                    for (String key : keys) {
                                        // Example: defaults {A:1, B:2} on a request that already
                                        // carries A:9 send A:9 and B:2.
                                        if (request.header(key) == null) {
                                            builder.set(key, defaultHeaders.get(key));
                                        }
                                    }
                                    requestBuilder.headers(builder.build());
                                }
                            } else {
                                if (headers != null && headers.size() > 0) {//普通头部
                                    Set keys = headers.keySet();
                                    if (keys != null && keys.size() > 0) {
                                        Iterator headerIterator = keys.iterator();
                                        while (headerIterator.hasNext()) {
                                            // header() replaces an existing value here: headers
                                            // {A:1} on a request carrying A:9 send A:1.
                                            Object headerKey = headerIterator.next();
                                            //头部key值直接去用当前变量
                                            requestBuilder.header(StringFormatter.concat("", (String) headerKey), "" + headers.get(headerKey));
                                        }
                                    }
                                } else if (queryParams != null && queryParams.size() > 0) {
                                    Set keys = queryParams.keySet();
                                    if (keys != null && keys.size() > 0) {
                                        HttpUrl.Builder urlBuilder = request.url().newBuilder();
                                        Iterator paramIterator = keys.iterator();
                                        while (paramIterator.hasNext()) {
                                            Object paramKey = paramIterator.next();
                                            // addQueryParameter appends, so a name the URL already
                                            // has appears twice, e.g. ?p=1 with {p:2} gives
                                            // ?p=1&p=2.
                                            urlBuilder.addQueryParameter(StringFormatter.concat("", (String) paramKey), "" + queryParams.get(paramKey));
                                        }
                                        requestBuilder.url(urlBuilder.build());
                                    }
                                }
                            }

                            Request newRequest = requestBuilder.build();
                            return chain.proceed(newRequest);
                        }
                    });
                }
                if (getConfig().getSslSocketFactory() != null) {
                    okHttpBuilder.sslSocketFactory(getConfig().getSslSocketFactory());
                }
                if (getConfig().isLogEnabled()) {
                    // The logging interceptor is created once and survives releaseAll, so each
                    // rebuilt builder adds the same instance; BODY level logs headers and bodies.
                    if (loggingInterceptor == null) {
                        loggingInterceptor = new HttpLoggingInterceptor();
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    }
                    okHttpBuilder.addInterceptor(loggingInterceptor);
                }
                okHttpBuilder.retryOnConnectionFailure(getConfig().isRetryOnConnectionFailure());
                // Config timeouts are seconds; the default config leaves them at 0, which OkHttp
                // takes as no timeout.
                okHttpBuilder.connectTimeout(getConfig().getConnectTimeout(), TimeUnit.SECONDS);
                okHttpBuilder.readTimeout(getConfig().getReadTimeout(), TimeUnit.SECONDS);
                okHttpBuilder.writeTimeout(getConfig().getWriteTimeout(), TimeUnit.SECONDS);
                okHttpBuilder.callTimeout(getConfig().getCallTimeout(), TimeUnit.SECONDS);
            }
            return okHttpBuilder;
        }
    }

    /**
     * 创建共用Retrofit实例
     */
    public Retrofit getRetrofit(String baseUrl, Converter.Factory factory) {
        synchronized (ApiClient.class) {
            // Built only once: later calls return the cached instance and ignore their baseUrl and
            // factory until clearRetrofit runs.
            if (retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                // A null or empty URL falls back to the config's, which is "" when unset;
                // Retrofit.Builder rejects an empty base URL, so one must be configured before the
                // first service.
                if (baseUrl == null || baseUrl.isEmpty()) {
                    baseUrl = getConfig().getBaseUrl() + "";
                }
                CallAdapter.Factory callFactory = getConfig().getCallFactory();
                if (callFactory == null) {
                    callFactory = DefaultCallFactory.create();
                }
                // With a null factory only Retrofit's built-in converters are available.
                if (factory != null) {
                    builder.addConverterFactory(factory);
                }
                retrofit = builder
                        .baseUrl(baseUrl + "")
                        .addCallAdapterFactory(callFactory)
                        .callbackExecutor(MAIN_THREAD)
                        .client(getOkHttpClient())
                        .build();
            }
            return retrofit;
        }
    }

    /**
     * 创建共用配置
     */
    public RetrofitConfig getConfig() {
        // Lazy default without the lock: no base URL, zero timeouts, no interceptors, retry on.
        if (config != null) {
            return config;
        }
        RetrofitConfig.ConfigBuilder builder = new RetrofitConfig.ConfigBuilder();
        return config = new RetrofitConfig(builder);
    }

    /**
     * 创建共用Retrofit实例
     */
    public Retrofit getRetrofitWithUrl(String baseUrl, Converter.Factory factory) {
        synchronized (ApiClient.class) {
            if (retrofitWithUrl == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                if (baseUrl == null || baseUrl.isEmpty()) {
                    baseUrl = getConfig().getBaseUrl() + "";
                }
                CallAdapter.Factory callFactory = getConfig().getCallFactory();
                if (callFactory == null) {
                    callFactory = DefaultCallFactory.create();
                }
                if (factory != null) {
                    builder.addConverterFactory(factory);
                }
                retrofitWithUrl = builder
                        .baseUrl(baseUrl + "")
                        .addCallAdapterFactory(callFactory)
                        .callbackExecutor(MAIN_THREAD)
                        .client(getOkHttpClient())
                        .build();
            }
            return retrofitWithUrl;
        }
    }

    /**
     * Clearing before storing means the next getter builds from this config; a client set through
     * setOkHttpClient is dropped as well.
     */
    public void setConfig(RetrofitConfig config) {
        synchronized (ApiClient.class) {
            //参数改变后，重置全局单例
            releaseAll();
            ApiClient.config = config;
            config.getBaseUrl();
        }
    }

    /**
     * @param client 自定义设置OkHttpClient
     */
    public void setOkHttpClient(OkHttpClient client) {
        // Unlike setClient, this neither locks nor clears the Retrofit instances, so an existing
        // Retrofit keeps its old client.
        okHttpClient = client;
    }

    /**
     * @param builder 自定义设置OkHttpClient.Builder
     */
    public void setOkHttpBuilder(OkHttpClient.Builder builder) {
        // Takes effect only when no client exists yet, since getOkHttpClient builds from the
        // builder only then.
        okHttpBuilder = builder;
    }
}
