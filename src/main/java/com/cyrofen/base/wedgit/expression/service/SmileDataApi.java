/*
 * Retrofit endpoints for the sticker collection. Each returns an unexecuted Call, so the caller
 * chooses between execute and enqueue and reads the payload out of the BaseEntity wrapper.
 */
package com.cyrofen.base.wedgit.expression.service;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.wedgit.expression.entity.EveryBigSmileExpression;
import com.cyrofen.base.wedgit.expression.entity.ExpressionCollectionState;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's big-expression (sticker) collection: add a picture, and ask whether one is in it.
 */
public interface SmileDataApi {

    /**
     * The URL goes as a form field in the request body; collectStatus sends it as a query
     * parameter instead.
     */
    @FormUrlEncoded
    @POST("expression/collect")
    Call<BaseEntity<EveryBigSmileExpression>> collect(@Field("url") String url);

    @GET("expression/collect-status")
    Call<BaseEntity<ExpressionCollectionState>> collectStatus(@Query("url") String url);
}
