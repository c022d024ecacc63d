/*
 * One Retrofit call whose whole address comes from the caller.
 */
package service;

import cn.telvozo.quadalio.entity.QiNiuImageInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Asks Qiniu's image service about a picture: the url is the picture's url with "?imageInfo".
 */
public interface QiNiuImageInfoService {

    @GET
    Call<QiNiuImageInfo> getImageInfo(@Url String url);
}
