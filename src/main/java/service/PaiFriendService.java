package service;

import cn.telvozo.quadalio.entity.pai.PaiFriendChooseEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Friend choices of the dating feature.
 */
public interface PaiFriendService {

    /**
     * A page of friend choices for uid.
     */
    @GET("pai/choose-friends")
    Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> getChooseFriends(@Query("uid") int uid,
                                                                                 @Query("page") int page,
                                                                                 @Query("count") int count,
                                                                                 @Query("type") int type);
}
