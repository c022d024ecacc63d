/*
 * Retrofit declarations for topics and posts: following a topic, loading a topic page, liking,
 * collecting and deleting posts and replies, and saying hi. All POSTs are form-encoded. Ids are
 * strings for topics, likes and collects but ints for deletes, reply likes and say-hi, so callers
 * must pass the form each method declares.
 */
package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.my.CollectResponse;
import com.cyrofen.base.entity.pai.PaiChatEntity;
import com.cyrofen.base.entity.pai.newpai.ReplyLike;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Server calls of the topics and posts ("pai") part of the app.
 */
public interface PaiService {

    /**
     * Follows the topic, or unfollows it when it is followed already.
     */
    @FormUrlEncoded
    @POST("pai/topic/follow")
    Call<BaseEntity<Void>> requestPaiTopicFollow(@Field("topic_id") String topicId);

    /**
     * One page of a topic: the head (type 119 is the topic detail), the feed of the tab, and ext
     * (tabs, share data).
     */
    @GET("pai/topic/detail")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getPaiTagNewList(@Query("page") int page, @Query("topic_id") String topicId, @Query("tab_id") int tabId);

    /**
     * Sends target, position and type as given; the answer carries no data.
     */
    @FormUrlEncoded
    @POST("pai/like")
    Call<BaseEntity<Void>> requestPaiLike(@Field("target_id") String targetId, @Field("position") int position, @Field("type") int type);

    /**
     * The target goes as side_id; the answer is a CollectResponse.
     */
    @FormUrlEncoded
    @POST("pai/collect")
    Call<BaseEntity<CollectResponse>> requestPaiCollect(@Field("side_id") String sideId);

    /**
     * Deletes the post with this int id; no data comes back.
     */
    @FormUrlEncoded
    @POST("pai/delete")
    Call<BaseEntity<Void>> requestPaiDelete(@Field("id") int id);

    /** Likes the reply, or takes the like back when the viewer likes it already. */
    @FormUrlEncoded
    @POST("pai/reply/like")
    Call<BaseEntity<ReplyLike>> requestReplyLike(@Field("id") int id);

    /**
     * Deletes a reply by its int id; no data comes back.
     */
    @FormUrlEncoded
    @POST("pai/reply/delete")
    Call<BaseEntity<Void>> requestDeleteReply(@Field("id") int id);

    /**
     * Sends uid, id and type as given; the answer's data is a PaiChatData.
     */
    @FormUrlEncoded
    @POST("pai/say-hi")
    Call<BaseEntity<PaiChatEntity.PaiChatData>> sayHi(@Field("uid") int uid, @Field("id") int id, @Field("type") int type);
}
