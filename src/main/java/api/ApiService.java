/*
 * A Retrofit interface where each method maps to one server path. Form-encoded POSTs send their
 * parameters as form fields, and GETs send a query or nothing. Each answer is a Call wrapping
 * BaseEntity with the typed data, and nothing is sent until the caller executes or enqueues it.
 */
package api;

import cn.telvozo.quadalio.entity.chat.ResultContactsEntity;
import cn.telvozo.quadalio.entity.home.DataEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Server calls for chat groups, the contacts page and dating profiles.
 */
public interface ApiService {

    /**
     * Differs from updateGroupAvatar below only in its path and in sending cover where that one
     * sends avatar.
     */
    @FormUrlEncoded
    @POST("group/update-info")
    Call<BaseEntity<Void>> updateGroupInfo(@Field("gid") int gid, @Field("name") String name, @Field("cover") String cover, @Field("desc") String desc);

    @FormUrlEncoded
    @POST("group/update-avatar")
    Call<BaseEntity<Void>> updateGroupAvatar(@Field("gid") int gid, @Field("name") String name, @Field("avatar") String avatar, @Field("desc") String desc);

    /**
     * Sets the avatar of a group that has no id yet (gid 0).
     */
    @FormUrlEncoded
    @POST("group/update-avatar-by-url")
    Call<BaseEntity<Void>> updateGroupAvatarByUrl(@Field("name") String name, @Field("avatar") String avatar, @Field("desc") String desc);

    /** The contacts page: its fixed entries and the users the signed-in user follows. */
    @GET("chat/contacts")
    Call<BaseEntity<ResultContactsEntity.ContactsDataEntity>> getContacts();

    /** A user's dating profile page, as the viewer sees it. */
    @GET("dating/home")
    Call<BaseEntity<DataEntity>> getDatingHome(@Query("uid") String uid);

    /**
     * The answer is typed BaseEntity<Object>, so its data arrives untyped.
     */
    @FormUrlEncoded
    @POST("dating/unlock-chat")
    Call<BaseEntity<Object>> unlockChat(@Field("uid") int uid);
}
