/*
 * Declares Retrofit GET calls for the classification screen: a top section, a list fetched in
 * pages, and one category's channel data, each parsed into a BaseEntity wrapper.
 */
package com.quadalio.classifyinfolib.apiservice;

import annotations.Internal;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;

import entity.ClassifyChannelEntity;
import entity.ClassifyHomeEntity;

public interface ClassifyInfoService {
    @GET("fenlei/index-top")
    Call<BaseEntity<ClassifyHomeEntity>> getClassifyHome();

    @Internal
    @GET("fenlei/index-list")
    Call<BaseEntity<ClassifyHomeEntity>> getClassifyHomeList(@Query("limit") int limit, @Query("page") int page);

    /**
     * Overload of the list call that also sends cursor and lastStatus, passing the current
     * category id as the cursor value.
     */
    @Internal
    @GET("fenlei/index-list")
    Call<BaseEntity<ClassifyHomeEntity>> getClassifyHomeList(@Query("cursor") int currentClassifyId, @Query("limit") int limit, @Query("lastStatus") int lastStatus, @Query("page") int page);

    @Internal
    @GET("fenlei/channel")
    Call<BaseEntity<ClassifyChannelEntity>> getClassifyChannel(@Query("category_id") int classifyTagId);
}
