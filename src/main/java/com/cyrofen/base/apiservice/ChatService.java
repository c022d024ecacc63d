package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.service.ServiceDetailEntity;

import java.util.List;

import cn.telvozo.quadalio.entity.chat.ChatFriendEntity;
import cn.telvozo.quadalio.entity.chat.GroupsEntity;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server calls of the chat screens.
 */
public interface ChatService {

    /** A service account's page: the account, its menus and one page of what it pushed. */
    @GET("service/detail")
    Call<BaseEntity<ServiceDetailEntity.DataEntity>> serviceDetail(@Query("service_id") int serviceId, @Query("page") int page);

    /** One page of the signed-in user's friends. */
    @GET("friend/list")
    Call<BaseEntity<List<ChatFriendEntity.ChatFriendData>>> friends(@Query("page") int page);

    /** One page of the chat groups one can join. */
    @GET("group/list")
    Call<BaseEntity<GroupsEntity.GroupsList>> groups(@Query("page") int page);
}
