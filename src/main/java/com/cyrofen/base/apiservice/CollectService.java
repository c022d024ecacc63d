/*
 * Retrofit declarations for listing the user's favourites folders and deleting one by id; each
 * returns an unstarted Call.
 */
package com.cyrofen.base.apiservice;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.CollectFolderEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The signed-in user's favourites folders. */
public interface CollectService {

    /**
     * Takes no parameters; the body's data is the folder list.
     */
    @GET("collect/folders")
    Call<BaseEntity<List<CollectFolderEntity>>> folders();

    /** Deletes the folder (the default folder cannot be deleted). */
    @FormUrlEncoded
    @POST("collect/folder-delete")
    Call<BaseEntity<Void>> deleteFolder(@Field("id") int id);
}
