/*
 * A single shared instance sends the token, or an error, to the server as form posts, always
 * tagged with the platform huawei. Each call builds its service from ApiClient and queues the
 * request without waiting, so the caller gets no result back. The shared callback only writes a
 * log line when the reply has no body, carries a ret other than 0, or the request fails.
 */
package hmspush;

import com.cyrofen.base.entity.BaseEntity;

import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports the device's Huawei push token (or why there is none) to the app's server, which sends
 * this device's pushes through it.
 */
public final class TokenReporter {

    /**
     * Form-encoded posts; the field names are the keys the server receives.
     */
    public interface PushApi {
        @FormUrlEncoded
        @POST("push/token")
        Call<BaseEntity<Void>> reportToken(@Field("platform") String platform, @Field("token") String token);

        @FormUrlEncoded
        @POST("push/token-error")
        Call<BaseEntity<Void>> reportError(@Field("platform") String platform, @Field("code") String code, @Field("message") String message);
    }

    private static final TokenReporter INSTANCE = new TokenReporter();
    private static final String PLATFORM = "huawei";

    private TokenReporter() {
    }

    public static TokenReporter getInstance() {
        return INSTANCE;
    }

    public void reportToken(String token) {
        ApiClient.getInstance().createService(PushApi.class).reportToken(PLATFORM, token).enqueue(log("token"));
    }

    public void reportError(String code, String message) {
        ApiClient.getInstance().createService(PushApi.class).reportError(PLATFORM, code, message).enqueue(log("error"));
    }

    private static Callback<BaseEntity<Void>> log(final String what) {
        return new Callback<BaseEntity<Void>>() {
            @Override
            public void onResponse(Call<BaseEntity<Void>> call, Response<BaseEntity<Void>> response) {
                // A missing body counts as refused too; the HTTP code is logged, not the ret
                // value.
                if (response.body() == null || response.body().getRet() != 0) {
                    Logger.e("push " + what + " report refused: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<Void>> call, Throwable t) {
                Logger.e("push " + what + " report failed: " + t);
            }
        };
    }
}
