/*
 * Sends a form-encoded join request through the app's Retrofit service and turns each outcome into
 * user feedback. Success shows a toast, adding the group name when one is given. A ret of
 * RET_GROUP_FULL goes to the optional listener. Other server codes show the server's text.
 * Transport failures show a fixed network-error toast.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.widget.Toast;

import com.cyrofen.base.entity.BaseEntity;

import app.network.ApiClient;
import callback.ApiCallback;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Joining chat groups.
 */
public final class GroupUtils {

    /**
     * The server's answer when the group has no room left.
     */
    public static final int RET_GROUP_FULL = 1501;

    public interface GroupFullListener {
        void groupFull();
    }

    /**
     * Retrofit interface; the two ids are sent as the form fields gid and im_group_id.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("group/join")
        Call<BaseEntity<Void>> joinGroup(@Field("gid") int gid, @Field("im_group_id") String imGroupId);
    }

    private GroupUtils() {
    }

    /**
     * Asks to join the group; a full group goes to the listener, any other answer to a toast.
     */
    public static void joinGroup(final Context context, int gid, String imGroupId, final String name, String cover,
                                 final GroupFullListener listener) {
        ApiClient.getInstance().createService(Api.class).joinGroup(gid, imGroupId)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> body) {
                        // A null name leaves the bracketed name out of the message.
                        Toast.makeText(context, "已加入群聊" + (name == null ? "" : "「" + name + "」"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> body, int ret) {
                        if (ret == RET_GROUP_FULL) {
                            // With a null listener a full group produces no feedback at all, since
                            // no toast is shown on this branch.
                            if (listener != null) {
                                listener.groupFull();
                            }
                        } else {
                            // The empty-string prefix makes a null text display as "null" instead
                            // of throwing.
                            Toast.makeText(context, "" + body.getText(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable t, int httpCode) {
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
