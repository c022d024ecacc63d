package api;

import cn.telvozo.quadalio.entity.chat.ChatGroupConnectedHomePageEntity;
import cn.telvozo.quadalio.entity.chat.MyGroupEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Server calls for the signed-in user's chat groups.
 */
public interface GroupService {

    /** The groups the user is in, to pick from when sharing into a group. */
    @GET("group/my-list")
    Call<BaseEntity<MyGroupEntity.MyGroupList>> prepare();

    /** The same groups, each with whether it is linked to the user's home page (relate 1). */
    @GET("group/my-list")
    Call<BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity>> homePageGroups();

    /** Links one of the user's groups to the user's home page. */
    @FormUrlEncoded
    @POST("group/relate")
    Call<BaseEntity<Void>> relate(@Field("gid") int gid);
}
