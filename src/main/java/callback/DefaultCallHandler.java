package callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.retrofit.RetrofitTemp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Sees every JSON reply of the app's server: a reply whose envelope carries a ret other than 0 is
 * handed to RetrofitTemp's listener (on the main thread) before the caller gets it.
 */
public class DefaultCallHandler implements Interceptor {

    private static final long PEEK_LIMIT = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        MediaType type = response.body() != null ? response.body().contentType() : null;
        if (response.isSuccessful() && type != null && "json".equals(type.subtype())) {
            handle(response.peekBody(PEEK_LIMIT).string(), chain.request().url().toString());
        }
        return response;
    }

    public void handle(String json, final String url) {
        final JSONObject envelope;
        try {
            envelope = JSON.parseObject(json);
        } catch (Exception e) {
            return;
        }
        if (envelope == null || !envelope.containsKey("ret")) {
            return;
        }
        final int ret = envelope.getIntValue("ret");
        if (ret == 0) {
            return;
        }
        final String text = envelope.getString("text");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RetrofitTemp.INSTANCE.netErrorHandler(ret, text == null ? "" : text, url);
            }
        });
    }
}
