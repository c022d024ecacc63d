package api;

import cn.telvozo.quadalio.entity.pai.PaiFriendChooseEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Likes between dating users.
 */
public interface LikeApi {

    /**
     * Likes (like 1) or unlikes (like 0) the user targetId; source and scene say where the tap was
     * made.
     */
    @FormUrlEncoded
    @POST("meet/like")
    Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> setLike(@Field("uid") int targetId, @Field("like") int like,
                                                                        @Field("source") int source, @Field("scene") int scene);
}
