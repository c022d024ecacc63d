/*
 * Sends a third-party binding request for the signed-in account. Both public methods build the
 * same five parameters and send them to the same bindThird endpoint, so they differ only in name
 * and in the situation the caller is in.
 */
package loginapi;

import api.ThirdLoginService;

import app.network.ApiClient;

import callback.ApiCallback;

import com.cyrofen.base.entity.BaseEntity;

import java.util.HashMap;

/**
 * Binds a QQ/WeChat/Weibo identity to the signed-in account.
 */
public class LoginApiClient {

    /**
     * flags is kept for the callers' form; no options are defined, callers pass 0.
     */
    public LoginApiClient(int flags) {
    }

    /**
     * Binds the identity after the user settled a binding conflict (BindExceptionActivity).
     */
    public void bindThird(String thirdPartyType, int thirdBindType, String openId, String unionId, String nickname, ApiCallback<BaseEntity<String>> callback) {
        send(thirdPartyType, thirdBindType, openId, unionId, nickname, callback);
    }

    /**
     * Binds the identity when the server found no other account holding it.
     */
    public void loginThirdParty(String thirdPartyType, int bindType, String openId, String unionId, String nickname, ApiCallback<BaseEntity<String>> callback) {
        send(thirdPartyType, bindType, openId, unionId, nickname, callback);
    }

    private void send(String thirdPartyType, int bindType, String openId, String unionId, String nickname, ApiCallback<BaseEntity<String>> callback) {
        // The keys go out as named here; a null argument is put into the map as a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", thirdPartyType);
        params.put("bindType", bindType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("nickname", nickname);
        // enqueue runs the request asynchronously and hands its success or failure to callback;
        // this method returns nothing.
        ApiClient.getInstance().createService(ThirdLoginService.class).bindThird(params).enqueue(callback);
    }
}
