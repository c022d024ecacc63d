/*
 * Wraps the profile endpoints of UserService. Each method builds a Retrofit Call on a service from
 * ApiClient and enqueues it, so results reach the callback asynchronously. request and upload are
 * alternate names for updateProfile and uploadAvatar. submitEdit flattens an EditInfoEntity
 * through fastjson into a parameter map before sending it.
 */
package com.cyrofen.base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.EditInfoEntity;
import com.cyrofen.base.entity.my.PhotoBackEntity;
import com.cyrofen.base.entity.my.ResultUploadAvatarEntity;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiClient;
import callback.ApiCallback;
import retrofit2.Call;

/**
 * A screen's profile requests (UserService), sent with the given callback. requestTag tells the
 * requesters of one screen apart (every caller passes 0).
 */
public class ApiRequest<T> {

    public final int requestTag;

    public ApiRequest(int requestTag) {
        this.requestTag = requestTag;
    }

    private UserService service() {
        return ApiClient.getInstance().createService(UserService.class);
    }

    /**
     * The bound keeps this to BaseEntity envelope responses. Retrofit's enqueue runs the call in
     * the background and delivers the result to the callback.
     */
    private <E extends BaseEntity> void enqueue(Call<E> call, ApiCallback<E> callback) {
        call.enqueue(callback);
    }

    /** Saves one profile field: type 2 gender, 3 signature, 4 birthday, ... */
    public void updateProfile(int type, String value, ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        enqueue(service().updateProfile(type, value), callback);
    }

    public void request(int type, String value, ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        updateProfile(type, value, callback);
    }

    /** Sets an uploaded file as the avatar of user uid. */
    public void uploadAvatar(String uid, String fileUrl, ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        enqueue(service().uploadAvatar(uid, fileUrl), callback);
    }

    public void upload(String uid, String fileUrl, ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        uploadAvatar(uid, fileUrl, callback);
    }

    /**
     * Saves the dating profile: every field of editInfo, plus avatar_changed, declaration_changed
     * and audio_changed (1 or 0) for the parts the user changed.
     */
    public void submitEdit(boolean avatarChanged, boolean declarationChanged, boolean audioChanged, EditInfoEntity editInfo,
                           ApiCallback<BaseEntity<PhotoBackEntity.DataEntity>> callback) {
        Map<String, Object> params = new HashMap<>();
        // fastjson turns the bean into a JSONObject keyed by its property names; editInfo must be
        // non-null for the loop below.
        JSONObject fields = (JSONObject) JSON.toJSON(editInfo);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // Null fields are left out of params entirely rather than sent as empty values.
            if (field.getValue() == null) {
                continue;
            }
            // Scalars go in unchanged; a photos array, for example, becomes a single parameter
            // holding its JSON text.
            Object value = field.getValue();
            // Nested parts (audio, photos) travel as JSON text.
            params.put(field.getKey(), value instanceof JSONObject || value instanceof com.alibaba.fastjson.JSONArray
                    ? JSON.toJSONString(value) : value);
        }
        // Put after the loop, so these three overwrite any same-named field from editInfo; true
        // becomes 1 and false becomes 0.
        params.put("avatar_changed", avatarChanged ? 1 : 0);
        params.put("declaration_changed", declarationChanged ? 1 : 0);
        params.put("audio_changed", audioChanged ? 1 : 0);
        enqueue(service().editDatingInfo(params), callback);
    }
}
