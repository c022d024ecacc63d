package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.service.ServiceDetailEntity;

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
}
