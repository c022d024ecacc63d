/*
 * Retrofit declarations for forum threads: loading a thread page, collecting, liking, replying,
 * deleting, following a forum, reading the editor config and publishing. Each method only
 * describes a request; the caller must enqueue or execute the returned Call. Form-encoded POSTs
 * send their @Field values in the body, while GETs put @Query values in the URL. getWebString also
 * takes per-call headers, and the map-based methods send exactly the keys the caller supplies,
 * where Retrofit rejects a null value. Answers come wrapped in BaseEntity; replyThread and
 * publishThread leave the data as a fastjson JSONObject that callers read by key.
 */
package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.forum.CheckAnonymous;
import com.cyrofen.base.entity.forum.ForumPublishConfig;
import com.cyrofen.base.entity.forum.PostData;
import com.cyrofen.base.entity.forum.ThumbsUpEntity;
import com.cyrofen.base.entity.my.CollectResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Forum thread requests. */
public interface ForumService {

    /** One page of a thread as HTML pieces, with the bottom red-packet state and reply order. */
    @GET("forum/thread-content")
    Call<BaseEntity<PostData>> getWebString(@HeaderMap Map<String, String> headers, @Query("tid") String tid,
                                            @Query("page") int page, @Query("red_packet_count") int redPacketCount,
                                            @Query("red_packet_status") int redPacketStatus,
                                            @Query("red_packet_type") int redPacketType, @Query("authed") int authed,
                                            @Query("order") String order, @Query("collect") int collect);

    /** Collects (1) or uncollects (0) a thread. */
    @FormUrlEncoded
    @POST("forum/collect")
    Call<BaseEntity<CollectResponse>> requestCollectThreadNew(@Field("tid") int tid, @Field("collect") int collect);

    /**
     * Sends the same request as requestCollectThreadNew, with the same path, the same tid and
     * collect fields and the same answer type, so a change to that endpoint has to be made in
     * both.
     */
    @FormUrlEncoded
    @POST("forum/collect")
    Call<BaseEntity<CollectResponse>> requestCollectThread(@Field("tid") int tid, @Field("collect") int collect);

    /** Likes (flag 1) or unlikes (flag 0) a thread; type tells where the like came from. */
    @FormUrlEncoded
    @POST("forum/ping")
    Call<BaseEntity<ThumbsUpEntity>> requestPingForum(@Field("flag") int flag, @Field("author_id") String authorId,
                                                      @Field("tid") String tid, @Field("title") String title,
                                                      @Field("type") int type);

    /** Whether anonymous replies are open in the forum (fid) of the thread (tid). */
    @GET("forum/anonymous")
    Call<BaseEntity<CheckAnonymous>> getHasOpenAnonymous(@QueryMap Map<String, Object> params);

    /**
     * Replies to thread tid of forum fid, or to its reply targetId ("0" for the thread itself); answers
     * the new reply (pid) and whom it answers (reply_username, reply_avatar).
     */
    @FormUrlEncoded
    @POST("forum/reply")
    Call<BaseEntity<com.alibaba.fastjson.JSONObject>> replyThread(@Field("fid") int fid, @Field("tid") int tid,
                                                                  @Field("target_id") String targetId,
                                                                  @Field("content") String content,
                                                                  @Field("is_anonymous") int anonymous);

    /** Deletes the user's own thread. */
    @FormUrlEncoded
    @POST("forum/delete-thread")
    Call<BaseEntity<Void>> deleteMyThread(@Field("tid") String tid, @Field("fid") String fid);

    /** Follows (1) or unfollows (0) a forum. */
    @FormUrlEncoded
    @POST("forum/favor-forum")
    Call<BaseEntity<Void>> getFAVER_FORUM(@Field("fid") String fid, @Field("favor") int favor);

    /** The thread editor's classifications and classify fields of forum fid. */
    @GET("forum/publish-config")
    Call<BaseEntity<ForumPublishConfig>> getPublishConfig(@Query("fid") String fid);

    /** Posts a new thread (fid, typeid, title, content blocks, classify values, declaration); answers its tid. */
    @FormUrlEncoded
    @POST("forum/publish")
    Call<BaseEntity<com.alibaba.fastjson.JSONObject>> publishThread(@FieldMap Map<String, Object> params);
}
