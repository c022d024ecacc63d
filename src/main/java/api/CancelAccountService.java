package api;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The request to cancel (delete) the signed-in user's account, which the site reviews.
 */
public interface CancelAccountService {

    /** Files the cancellation with the reason the user chose. */
    @FormUrlEncoded
    @POST("user/cancel-apply")
    Call<BaseEntity<String>> applyCancel(@Field("reason") String reason);
}
