/*
 * Retrofit calls for a live room's detail and for its barrages and gifts, both keyed by live_id;
 * playTime is a long, so large millisecond offsets fit.
 */
package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;

import cn.telvozo.quadalio.entity.live.LiveBulletData;
import cn.telvozo.quadalio.entity.live.LiveDetailEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Server calls of the live pages. */
public interface LiveService {

    /**
     * One room's detail, wrapped in BaseEntity.
     */
    @GET("live/detail")
    Call<BaseEntity<LiveDetailEntity>> getLiveDetail(@Query("live_id") int liveId);

    /** The room's barrages sent after playTime (ms into the stream), and its gifts. */
    @GET("live/bullets")
    Call<BaseEntity<LiveBulletData>> getBullets(@Query("live_id") int liveId, @Query("play_time") long playTime);
}
