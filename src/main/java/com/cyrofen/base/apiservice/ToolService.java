package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.AiDeclarationResponse;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.QiNiuCompressResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Server tools for uploaded files.
 */
public interface ToolService {

    /**
     * Starts transcoding an uploaded video; params carry path (the Qiniu key), width and height.
     */
    @POST("qiniu/video-compress")
    Call<BaseEntity<QiNiuCompressResult>> qiniuVideoCompress(@Body Map<String, Object> params);

    /** The self-declaration labels a post can carry. */
    @GET("tool/ai-declaration-list")
    Call<BaseEntity<AiDeclarationResponse>> getAiDeclarationList();
}
