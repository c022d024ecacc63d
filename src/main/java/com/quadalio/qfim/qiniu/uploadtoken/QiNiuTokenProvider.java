/*
 * Makes one Retrofit GET to qiniu/upload-token per call and turns the BaseEntity reply into either
 * a success callback or an error text. fetchToken does the request; requestToken and getToken
 * reshape its result for their callers. Nothing is cached, so every call makes a new request.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

import com.cyrofen.base.entity.BaseEntity;

import java.util.Locale;

import app.network.ApiClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the app's server for Qiniu upload tokens. Every form takes the space, the place in the app
 * the upload belongs to and the kinds of file, and answers through one of two callbacks: the
 * tokens, or an error text.
 */
public final class QiNiuTokenProvider {

    public static final QiNiuTokenProvider INSTANCE = new QiNiuTokenProvider();
    /**
     * A second name for the same object.
     */
    public static final QiNiuTokenProvider instance = INSTANCE;

    public interface TokenApi {
        @GET("qiniu/upload-token")
        Call<BaseEntity<UploadTokenInfo>> getUploadToken(@Query("space") int space, @Query("position") String position, @Query("types") String types);
    }

    private QiNiuTokenProvider() {
    }

    public void fetchToken(SpaceType space, Position position, TokenMineType[] types,
                           final Function1<? super UploadTokenInfo, Unit> onSuccess,
                           final Function1<? super String, Unit> onError) {
        // Values are joined by commas with no spaces, so kinds with values a and b give "a,b"; an
        // empty array sends an empty string.
        StringBuilder typeList = new StringBuilder();
        for (TokenMineType type : types) {
            if (typeList.length() > 0) {
                typeList.append(',');
            }
            typeList.append(type.getValue());
        }
        // position is sent as its lowercased name, so CHAT becomes "chat". Locale.ROOT keeps that
        // result the same whatever the device locale is.
        ApiClient.getInstance().createService(TokenApi.class)
                .getUploadToken(space.getValue(), String.valueOf(position).toLowerCase(Locale.ROOT), typeList.toString())
                .enqueue(new Callback<BaseEntity<UploadTokenInfo>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<UploadTokenInfo>> call, Response<BaseEntity<UploadTokenInfo>> response) {
                        BaseEntity<UploadTokenInfo> body = response.body();
                        // body is null for a non-2xx status or an empty reply; the error text then
                        // ends with the HTTP status code in brackets.
                        if (body == null) {
                            onError.invoke("获取上传凭证失败(" + response.code() + ")");
                        } else if (body.getRet() != 0 || body.getData() == null) {
                            onError.invoke("" + body.getText());
                        } else {
                            onSuccess.invoke(body.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<UploadTokenInfo>> call, Throwable t) {
                        // Every transport failure, such as no network, a timeout or an unparseable
                        // reply, gives the same fixed text; t is not passed on.
                        onError.invoke("网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Same request; the answer carries the token of the first kind asked for in token.
     */
    public void requestToken(SpaceType space, Position position, final TokenMineType[] types,
                             final Function1<? super UploadTokenResult, Unit> onSuccess,
                             Function1<? super String, Unit> onError) {
        fetchToken(space, position, types, info -> {
            UploadTokenResult result = new UploadTokenResult();
            // tokenFor picks the token matching the first kind asked for; when no kinds were
            // given, IMG is used.
            result.token = info.tokenFor(types.length > 0 ? types[0] : TokenMineType.IMG);
            // Voice records go to the video space, so the video token serves when no audio token came.
            result.audioToken = info.audioToken != null ? info.audioToken : info.videoToken;
            result.keyMode = info.keyMode;
            result.imageToken = info.imageToken;
            result.videoToken = info.videoToken;
            result.domain = info.domain;
            result.keyType = info.keyMode;
            // The Unit that onSuccess returns becomes this lambda's own result, as Function1
            // requires.
            return onSuccess.invoke(result);
        }, onError);
    }

    public void getToken(SpaceType space, Position position, TokenMineType[] types,
                         final Function1<? super UploadToken, Unit> onSuccess,
                         Function1<? super String, Unit> onError) {
        // The constructor takes the image, video and attach tokens, then keyMode and domain, in
        // that order.
        fetchToken(space, position, types, info -> onSuccess.invoke(
                new UploadToken(info.imageToken, info.videoToken, info.attachToken, info.keyMode, info.domain)), onError);
    }
}
