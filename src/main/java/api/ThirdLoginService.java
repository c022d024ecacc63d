package api;

import cn.telvozo.quadalio.entity.login.v5_0.BindInfoEntity;
import cn.telvozo.quadalio.entity.login.v5_0.ImgVerifyCodeEntity;

import com.cyrofen.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in and account-binding calls: SMS and captcha codes, SMS and password login, third-party
 * (QQ/WeChat/Weibo) login and binding, phone binding. Each takes its parameters as a JSON body;
 * callers build the maps with the keys named in their comments.
 */
public interface ThirdLoginService {

    /** {sessKey}: a new image captcha, or open 0 when none is needed. */
    @POST("captcha/image")
    Call<BaseEntity<ImgVerifyCodeEntity>> getImgVerifyCode(@Body Map params);

    /** The same captcha request as getImgVerifyCode. */
    @POST("captcha/image")
    Call<BaseEntity<ImgVerifyCodeEntity>> getImageVerifyCode(@Body Map params);

    /** {phone, code (captcha answer or null), type, sessKey}: sends an SMS code. */
    @POST("sms/send-code")
    Call<BaseEntity<String>> post(@Body Map params);

    /** The same SMS request as post. */
    @POST("sms/send-code")
    Call<BaseEntity<String>> sendVerifyCode(@Body Map params);

    /** {phone, verifyCode}: checks an SMS code without logging in. */
    @POST("sms/check-code")
    Call<BaseEntity<String>> checkVerifyCode(@Body Map params);

    /** {phone, verifyCode}: logs in with an SMS code. */
    @POST("user/login-sms")
    Call<BaseEntity<UserDataEntity>> login(@Body Map params);

    /** {username, password (Base64), black_box, encode}: logs in with a password. */
    @POST("user/login")
    Call<BaseEntity<UserDataEntity>> addParams(@Body Map params);

    /** {thirdPartyType, openId, unionId, nickname}: logs in with a third-party identity. */
    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> thirdLogin(@Body Map params);

    /** The same third-party login as thirdLogin. */
    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> postParams(@Body Map params);

    /** {thirdPartyType, openId, unionId, nickname, username, password}: links it to an account. */
    @POST("user/third-bind-account")
    Call<BaseEntity<String>> bindAccount(@Body Map params);

    /** {thirdPartyType, openId, unionId}: the account this identity is bound to (user_id 0: none). */
    @POST("user/third-check-bind")
    Call<BaseEntity<BindInfoEntity>> checkThirdPartyBinding(@Body Map params);

    /** {thirdPartyType, openId, unionId, gender, password, phone}: a new account for it. */
    @POST("user/third-register")
    Call<BaseEntity<UserDataEntity>> registerThird(@Body Map params);

    /** {thirdPartyType, bindType, openId, unionId, nickname}: binds it to the current account. */
    @POST("user/third-bind")
    Call<BaseEntity<String>> bindThird(@Body Map params);

    /** {code, type, phone, umeng_record_id}: binds a phone to the current account. */
    @POST("user/bind-phone")
    Call<BaseEntity<String>> bindPhone(@Body Map params);

    /** {user_id, thirdPartyType, openId, unionId, phone, phone_code, umeng_record_id}: unbinds it. */
    @POST("user/relieve-bind")
    Call<BaseEntity<String>> relieveBind(@Body Map params);
}
