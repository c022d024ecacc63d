package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.entity.my.BgEntity;
import com.cyrofen.base.entity.my.BgListEntity;
import com.cyrofen.base.entity.my.LoginRecordsEntity;
import com.cyrofen.base.entity.my.PrivateStatusEntity;
import com.cyrofen.base.entity.my.SelectContactsEntity;
import com.cyrofen.base.entity.my.SettingEMChatEntity;
import com.cyrofen.base.retrofit.BaseListEntity;
import com.cyrofen.base.entity.my.CompanyActivityEntity;
import com.cyrofen.base.entity.my.MakeFriendsData;
import com.cyrofen.base.entity.my.OrganGrouEntity;
import com.cyrofen.base.entity.my.PhotoBackEntity;
import com.cyrofen.base.entity.my.ProfileEntity;
import com.cyrofen.base.entity.my.ResultUploadAvatarEntity;
import com.cyrofen.base.entity.pai.UserAlbumEntity;
import com.cyrofen.base.entity.user.UserInfoEntity;
import com.cyrofen.base.entity.wallet.PrivilegesPayPriceEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Requests about users: profile, follows, avatar, dating info. */
public interface UserService {

    /** Signs in with user name (or phone) and password; answers the user's data. */
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseEntity<UserDataEntity>> login(@Field("username") String username, @Field("password") String password);

    /** Follows (type 1) or unfollows (type 0) the user uid. */
    @FormUrlEncoded
    @POST("user/follow")
    Call<BaseEntity<String>> followUser(@Field("uid") String uid, @Field("type") int type);

    /** Type 2 removes the fan fanId from the followers of uid. */
    @FormUrlEncoded
    @POST("user/follow")
    Call<BaseEntity<String>> followUser(@Field("uid") String uid, @Field("type") int type, @Field("fan_id") int fanId);

    /** The session state of this device's login (login_status 1 = still signed in). */
    @GET("user/token")
    Observable<BaseEntity<UserInfoEntity>> getToken(@Query("device_id") String deviceId);

    /** The signed-in user's data, including the bound phone. */
    @GET("user/bind-phone-info")
    Call<BaseEntity<UserDataEntity>> isBindPhone(@Query("type") int type);

    /** The profile completion state of a user. */
    @GET("user/profile-judge")
    Call<BaseEntity<ProfileEntity.DataEntity>> profileJudge(@Query("uid") int uid);

    /** A user's basics: gender, birthday, level and its name. */
    @GET("user/information")
    Call<BaseEntity<cn.telvozo.quadalio.entity.my.ResultUserInformationEntity.UserInformationEntity>> userInformation(@Query("uid") int uid);

    /** A user's dating (make friends) profile. */
    @GET("user/dating-info")
    Call<BaseEntity<MakeFriendsData>> userJiaoyouInfo(@Query("uid") int uid);

    /** Saves profile fields given as a map (user_id, birthday, is_secrecy, ...). */
    @FormUrlEncoded
    @POST("user/update-info")
    Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> userRemoteAvatar(@FieldMap Map<String, Object> params);

    /** Saves one profile field: type 2 gender, 3 signature, 4 birthday, ... */
    @FormUrlEncoded
    @POST("user/update-profile")
    Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> updateProfile(@Field("type") int type, @Field("value") String value);

    /** Sets the uploaded file (fileUrl) as the avatar of user uid. */
    @FormUrlEncoded
    @POST("user/upload-avatar")
    Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> uploadAvatar(@Field("uid") String uid, @Field("avatar") String avatar);

    /** Saves the dating profile; the *_changed flags say which parts changed. */
    @FormUrlEncoded
    @POST("user/edit-dating-info")
    Call<BaseEntity<PhotoBackEntity.DataEntity>> editDatingInfo(@FieldMap Map<String, Object> params);

    /** A user's home page header. */
    @GET("user/info")
    Call<BaseEntity<CompanyActivityEntity.DataEntity>> userinfo(@Query("uid") String uid);

    /** VIP and unlock card prices, with the user's VIP state. */
    @GET("user/privileges-price")
    Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>> privilegesPrice();

    /** A user's photo album. */
    @GET("user/gallery")
    Call<BaseEntity<List<UserAlbumEntity.DataEntity>>> gallery(@Query("uid") int uid, @Query("side_id") int sideId);

    /** Sets the remark name shown for another user. */
    @FormUrlEncoded
    @POST("user/bak-name")
    Call<BaseEntity<String>> setBakName(@Field("uid") int uid, @Field("name") String name);

    /** A user's organisation groups (user_type 1) and the link to apply for certification. */
    @GET("user/organ-group")
    Call<BaseEntity<OrganGrouEntity>> organGroup(@Query("uid") int uid);

    /** Sets the title of the reward button. */
    @FormUrlEncoded
    @POST("user/reward-title")
    Call<BaseEntity<String>> settingRewardTitle(@Field("title") String title);

    /** The preset home page covers. */
    @GET("user/bg-list")
    Call<BaseEntity<BgListEntity>> bgList();

    /** Sets the home page cover: a preset's url or the name of an uploaded picture. */
    @FormUrlEncoded
    @POST("user/upload-bg")
    Call<BaseEntity<BgEntity>> uploadBg(@Field("url") String url);

    /** Users whose name contains keyword, a page of 10 at a time. */
    @GET("user/search")
    Call<BaseEntity<BaseListEntity<ContactsDetailEntity>>> searchUserLister(@Query("keyword") String keyword, @Query("page") int page);

    /** The signed-in user's contacts for the picker, grouped by initial letter. */
    @GET("user/contacts")
    Call<BaseEntity<SelectContactsEntity>> contactsList();

    /** The signed-in user's privacy settings. */
    @GET("user/privacy")
    Call<BaseEntity<PrivateStatusEntity.Data>> getPrivateInfo();

    /** Sets one privacy setting (a key of PrivateStatusEntity.Data) to value. */
    @FormUrlEncoded
    @POST("user/privacy-set")
    Call<BaseEntity<PrivateStatusEntity.Data>> setPrivateInfo(@Field("key") String key, @Field("value") int value);

    /** A page of the signed-in user's login records (newest first), with the register date. */
    @GET("user/login-records")
    Call<BaseEntity<LoginRecordsEntity>> loginRecords(@Query("page") int page, @Query("page_size") int pageSize);

    /** Turns one kind of message notice (item) on (status 0) or off (status 1). */
    @FormUrlEncoded
    @POST("user/notice-setting")
    Call<BaseEntity<SettingEMChatEntity>> changeSettingEMCha(@Field("item") int item, @Field("status") int status);
}
