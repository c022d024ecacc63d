package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.InitStartEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Home and start screen requests. */
public interface HomeService {

    /** The start screen's ad modules. */
    @GET("home/start-ad")
    Flowable<BaseEntity<List<ModuleItemEntity>>> getStartAd();

    /** The start configuration (skin dispatch and the like). */
    @GET("home/init-start")
    Flowable<BaseEntity<InitStartEntity>> getInitStart();

    /** Share texts offered in the share dialog. */
    @GET("home/share-words")
    Call<BaseEntity<List<String>>> getShareWords();

    /** One page of a column (tab/channel) of info-flow modules; cursor "0" asks for the first page. */
    @GET("home/column-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getColumData(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
                                                              @Query("page") int page, @Query("cursor") String cursor,
                                                              @Query("city_name") String cityName, @Query("area_code") String areaCode);

    /** As above, narrowed by the filter the user picked. */
    @GET("home/column-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getColumData(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
                                                              @Query("page") int page, @Query("cursor") String cursor,
                                                              @Query("city_name") String cityName, @Query("area_code") String areaCode,
                                                              @Query("filter") String filter);
}
