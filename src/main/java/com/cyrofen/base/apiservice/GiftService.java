package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Gifts between users. */
public interface GiftService {

    /** Records a paid gift to toUid; type and targetId say where it was given (7 a dating profile). */
    @FormUrlEncoded
    @POST("gift/send")
    Call<BaseEntity<Object>> send(@Field("to_uid") int toUid, @Field("type") int type, @Field("target_id") int targetId);
}
