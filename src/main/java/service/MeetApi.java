/*
 * Retrofit declarations of the meet endpoints. Each method returns a Call that sends nothing until
 * it is executed or enqueued, and every answer is wrapped in BaseEntity.
 */
package service;

import cn.telvozo.quadalio.entity.MeetBlackListEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The "meet" (dating) calls: the viewer's blacklist and a hello to a matched user.
 */
public interface MeetApi {

    /**
     * The page number goes into the query string.
     */
    @GET("meet/black-list")
    Call<BaseEntity<MeetBlackListEntity>> getBlackList(@Query("page") int page);

    /** Takes uid off the viewer's blacklist. */
    @FormUrlEncoded
    @POST("meet/remove-black")
    Call<BaseEntity<Object>> removeBlack(@Field("uid") int uid);

    /**
     * The uid is sent form-encoded in the POST body, and the answer's data has no fixed type.
     */
    @FormUrlEncoded
    @POST("meet/say-hello")
    Call<BaseEntity<Object>> sayHello(@Field("uid") int uid);
}
