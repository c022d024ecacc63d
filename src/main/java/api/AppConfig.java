package api;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.wallet.MyWalletDetailEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Wallet and account-setting calls.
 */
public interface AppConfig {

    /** The current user's wallet overview. */
    @GET("wallet/detail")
    Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> getWalletDetail();

    /** Changes the login password of the current user. */
    @FormUrlEncoded
    @POST("user/update-password")
    Call<BaseEntity<String>> updatePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);
}
