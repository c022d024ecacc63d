/*
 * A Retrofit interface of two form-encoded POSTs; each sends only the target uid and is typed to
 * its own result entity.
 */
package api;

import cn.telvozo.quadalio.entity.DeclarationLikeEntity;
import cn.telvozo.quadalio.entity.MeetReminderEntity;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The dating profile's toggles (a Retrofit service, whatever its name says): a like on a user's
 * declaration and the reminder when a user comes online. Each call flips the viewer's state and
 * answers the new one.
 */
public interface SharePosterDialog {

    /**
     * Despite the get prefix, this is a POST that changes the viewer's state.
     */
    @FormUrlEncoded
    @POST("meet/declaration-like")
    Call<BaseEntity<DeclarationLikeEntity>> getDeclarationLike(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("meet/reminder")
    Call<BaseEntity<MeetReminderEntity>> getMeetReminder(@Field("uid") int uid);
}
