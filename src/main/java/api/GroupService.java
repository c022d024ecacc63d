package api;

import cn.telvozo.quadalio.entity.chat.MyGroupEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Server calls for the signed-in user's chat groups.
 */
public interface GroupService {

    /** The groups the user is in, to pick from when sharing into a group. */
    @GET("group/my-list")
    Call<BaseEntity<MyGroupEntity.MyGroupList>> prepare();
}
