/*
 * Builds the app-wide HTTP client config for ApiClient and can change its timeouts later.
 * initHttpClient sets the base URL, 30-second timeouts, no retry, HTTP/1.1, FastJson conversion
 * and a call handler. setTimeout rebuilds the client from ApiClient's builder using one value for
 * all four timeouts, and resetTimeout returns them to 30.
 */
package cn.telvozo.quadalio.util;

import callback.DefaultCallHandler;

import chucker.ChuckerInterceptor;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.base.retrofit.IpHostManager;
import cn.telvozo.quadalio.base.retrofit.QfInterceptor;

import com.quadalio.qfim.http.converter.FastJsonConverterFactory;

import config.BuildFlags;

import app.network.ApiClient;
import httpclient.HttpConfig;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class NetworkConfig {

    public static final int TIMEOUT_SECONDS = 30;

    /**
     * 初始化 Retrofit HTTP客户端
     */
    public static void initHttpClient() {
        HttpConfig.Builder builder = new HttpConfig.Builder();
        // The host is read once here; a later host change does not reach this config unless
        // initHttpClient runs again.
        builder.baseUrl = IpHostManager.INSTANCE.getHostOrIp() + "";
        builder.connectTimeout = TIMEOUT_SECONDS;
        builder.writeTimeout = TIMEOUT_SECONDS;
        builder.readTimeout = TIMEOUT_SECONDS;
        builder.callTimeout = TIMEOUT_SECONDS;
        builder.retryOnConnectionFailure = false;
        // Restricts the protocol list passed to the config to HTTP/1.1 alone.
        builder.protocols = Arrays.asList(Protocol.HTTP_1_1);
        builder.interceptors = createInterceptors();
        builder.converterFactory = FastJsonConverterFactory.create();
        builder.useCallHandler = true;
        builder.callHandler = new DefaultCallHandler();

        HttpConfig config = new HttpConfig(builder);
        ApiClient.getInstance().init(config);
    }

    /**
     * 设置统一超时时间
     * @param seconds 超时秒数
     */
    public static void setTimeout(int seconds) {
        // All four timeouts take the same value, and a newly built client replaces the current one
        // in ApiClient. For example, setTimeout(60) followed by resetTimeout() goes back to 30.
        OkHttpClient.Builder builder = ApiClient.getInstance().getClientBuilder();
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
        builder.writeTimeout(seconds, TimeUnit.SECONDS);
        builder.readTimeout(seconds, TimeUnit.SECONDS);
        builder.callTimeout(seconds, TimeUnit.SECONDS);
        ApiClient.getInstance().setClient(builder.build());
    }

    /**
     * 恢复默认超时时间
     */
    public static void resetTimeout() {
        setTimeout(TIMEOUT_SECONDS);
    }

    public static List<Interceptor> createInterceptors() {
        // Release builds get only QfInterceptor; debug builds add ChuckerInterceptor after it.
        // Both lists are unmodifiable.
        if (!BuildFlags.isDebug()) {
            return ImmutableList1Utils.of(new QfInterceptor());
        }
        return ImmutableList2Utils.of(new QfInterceptor(), new ChuckerInterceptor(MyApplication.mContext));
    }
}
