/*
 * Sends a third-party registration (identity ids, gender, password and the verified phone) to the
 * server through ThirdLoginService. When the answer carries a user, it stores that user's login
 * data, account data and login type, requests the IM account, and only then tells the listener.
 * Every outcome reaches RegisterListener once: success after all the saving steps, failure with
 * the server's text or a fixed network message. isSmsLoginType lets callers check the site's
 * register mode before choosing this path.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ThirdLoginService;

import app.network.ApiClient;

import callback.ApiCallback;

import cn.telvozo.quadalio.activity.LoginActivity;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.LoginDataUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Registration after a third-party login has bound a phone.
 */
public final class RegisterHelper {
    /**
     * The only instance; the private constructor keeps callers on this shared object.
     */
    public static final RegisterHelper INSTANCE = new RegisterHelper();

    private RegisterHelper() {
    }

    /**
     * True when the site registers by phone and SMS code alone (register modes 1 and 2), so a
     * verified phone is enough to create the account.
     */
    public boolean isSmsLoginType() {
        // Any mode other than 1 or 2 answers false, including modes the settings add later.
        int mode = BaseSettingUtils.getInstance().getRegisterMode();
        return mode == 1 || mode == 2;
    }

    /**
     * Creates the account for the third-party identity with the verified phone and logs it in.
     */
    public void registerThirdParty(Context context, String gender, final String thirdPartyType, final String openId, final String unionId, String password, String phone, final RegisterListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", thirdPartyType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("gender", gender);
        params.put("password", password);
        params.put("phone", phone);
        // The application context is captured instead of the given one, so the callback, which
        // runs after the request returns, holds no screen that may have closed by then.
        final Context appContext = context.getApplicationContext();
        ApiClient.getInstance().createService(ThirdLoginService.class).registerThird(params).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                UserDataEntity user = entity.getData();
                // A successful answer without data still counts as a failure; "" + turns a null
                // text into "null", so onFailure never gets null.
                if (user == null) {
                    listener.onFailure("" + entity.getText());
                    return;
                }
                // The user, account data and login type are all stored before the IM account
                // request and onSuccess, so by the time onSuccess runs the login is fully saved.
                LoginDataUtils.saveLoginData(appContext, user, thirdPartyType);
                AccountUtils.saveUserData(user, thirdPartyType, openId, unionId);
                AccountUtils.saveLoginType(thirdPartyType, user.getUser_id());
                AccountUtils.updateUserInfo(user);
                LoginActivity.getImAccount(false, user.getUser_id());
                listener.onSuccess();
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {
                // Any other ret code from the server is a failure that carries the server's text.
                listener.onFailure("" + entity.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int httpCode) {
                // On a network or HTTP failure the cause and code are dropped, and a fixed message
                // is passed on.
                listener.onFailure("网络请求失败");
            }
        });
    }

    /**
     * One of its methods runs per registerThirdParty request; the messages built above are never
     * null.
     */
    public interface RegisterListener {
        void onSuccess();

        void onFailure(@NonNull String msg);
    }
}
