/*
 * Starts third-party account login and binding for QQ, WeChat and Weibo. Each entry point first
 * reads a string-resource flag. When the flag equals "true", the flow opens a configured web page
 * tagged with a mode string; otherwise a ThirdPartyLogin authorization runs in the app. Bind flows
 * attach a LoginResultHandler. Its handleMessage takes the platform result, and its checkBinding
 * asks the server whether the account already belongs to a user, then either calls requestLogin or
 * opens BindExceptionActivity. Results from the web page arrive as a Webview_ThirdWebLoginEvent,
 * which handleWebLoginEvent turns into the same requestLogin call, and outcomes reach the caller
 * through ThirdLoginCallback.
 */
package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.login.BindExceptionActivity;
import cn.telvozo.quadalio.entity.login.v5_0.BindInfoEntity;
import cn.telvozo.quadalio.entity.my.ThirdLoginType;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.network.ApiClient;
import callback.ApiCallback;
import maps.MapUtils;
import retrofit2.Call;
import loginapi.LoginApiClient;
import api.ThirdLoginService;
import annotations.ActivityNullable;

public class ThirdPartyLoginUtils {
    /**
     * Values forwarded as bindType to LoginApiClient.loginThirdParty via requestLogin.
     */
    public static final int MODE_LOGIN = 0;
    public static final int MODE_BIND = 1;

    /**
     * Sends the login request straight away with MODE_BIND and empty openid, unionid and nickname,
     * with no platform authorization step first.
     */
    public static void loginWeibo(ThirdPartyLoginUtils.ThirdLoginCallback callback) {
        ThirdPartyLoginUtils.LoginResultHandler.launchLogin("weibo", MODE_BIND, "", "", "",callback);
    }

    public static void loginWeixin(ThirdPartyLoginUtils.ThirdLoginCallback callback) {
        ThirdPartyLoginUtils.LoginResultHandler.launchLogin("wechat", MODE_BIND, "", "", "",callback);
    }

    public static void loginQqDirect(ThirdPartyLoginUtils.ThirdLoginCallback callback) {
        ThirdPartyLoginUtils.LoginResultHandler.launchLogin("qq", MODE_BIND, "", "", "",callback);
    }


    /**
     * The web-page check runs before the activity null check, so the web path works with no
     * activity. The in-app path returns silently when activity is null and shows a toast when
     * WeChat is not installed. The third constructor argument is the negation of the
     * support_sso_weixin resource, so "true" there passes false. No callbackHandler is set here,
     * so the result never goes through LoginResultHandler.
     */
    public static void loginWeixinWithActivity(Context applicationContext, @ActivityNullable Activity activity, boolean ignoreUserCenter) {
        String webCfg = applicationContext.getString(R.string.weixin_web);
        if (webCfg.equals("true")) {
            String openUrl = applicationContext.getString(R.string.weixin_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_login");
            WebNavigator.openWebPage(applicationContext, openUrl, bundle);
            return;
        }
        if (activity == null) {
            return;
        }

        if (!AppUtils.isAppInstalled(activity, activity.getString(R.string.wechat_package_name))) {
            Toast.makeText(activity, "" + activity.getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.WEIXIN, activity, !Boolean.valueOf(activity.getString(R.string.support_sso_weixin)), activity);
        authorize.finishOnSuccess = ignoreUserCenter;
        authorize.authorize();

    }

    /**
     * Same flow as the WeChat login, except that there is no install check and applicationContext,
     * not the activity, is passed as the second constructor argument.
     */
    public static void loginWeiboWithActivity(Context applicationContext, @ActivityNullable Activity activity, boolean ignoreUserCenter) {
        String webCfg = applicationContext.getString(R.string.weibo_web);
        if (webCfg.equals("true")) {
            String openUrl = applicationContext.getString(R.string.weibo_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_login");
            WebNavigator.openWebPage(applicationContext, openUrl, bundle);
            return;
        }
        if (activity == null) {
            return;
        }

        ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.SINA, applicationContext,
                !Boolean.valueOf(applicationContext.getString(R.string.support_sso_weibo)), activity);
        authorize.finishOnSuccess = ignoreUserCenter;
        authorize.authorize();
    }

    /**
     * Same flow for QQ; the SSO flag is read through the activity while the context argument is
     * applicationContext.
     */
    public static void loginQq(Context applicationContext, @ActivityNullable Activity activity, boolean ignoreUserCenter) {
        String webCfg = applicationContext.getString(R.string.qq_web);
        if (webCfg.equals("true")) {
            String openUrl = applicationContext.getString(R.string.qq_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_login");
            WebNavigator.openWebPage(applicationContext, openUrl, bundle);
            return;
        }
        if (activity == null) {
            return;
        }
        ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.QQ, applicationContext,
                !Boolean.valueOf(activity.getString(R.string.support_sso_qq)), activity);
        authorize.finishOnSuccess = ignoreUserCenter;
        authorize.authorize();
    }



    /**
     * The "from_acc_set" tag matters because handleWebLoginEvent acts only on events carrying it.
     * The in-app path always passes false as the third argument and uses MODE_LOGIN as the bind
     * type.
     */
    public static void bindWeibo(Activity activity, ThirdLoginCallback callback) {
        String webCfg = activity.getString(R.string.weibo_web);
        if (webCfg.equals("true")) {
            String openUrl = activity.getString(R.string.weibo_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_acc_set");
            WebNavigator.openWebPage(activity, openUrl, bundle);
        } else {
            LoginResultHandler loginResultHandler = new LoginResultHandler(activity, ThirdPartyLoginUtils.MODE_LOGIN, callback);
            ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.SINA, activity, false, activity);
            authorize.callbackHandler = loginResultHandler;
            authorize.authorize();
        }
    }

    /**
     * The only bind method whose bind type comes from the caller; a missing WeChat app is reported
     * through callback.onFailure rather than a toast.
     */
    public static void bindWeixin(Activity activity, int bindType, ThirdLoginCallback callback) {
        String webCfg = activity.getString(R.string.weixin_web);
        if (webCfg.equals("true")) {
            String openUrl = activity.getString(R.string.weixin_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_acc_set");
            WebNavigator.openWebPage(activity, openUrl, bundle);
        } else {
            if (!AppUtils.isAppInstalled(activity, activity.getString(R.string.wechat_package_name))) {
                callback.onFailure(activity.getString(R.string.remind_install_wechat));
                return;
            }
            LoginResultHandler loginResultHandler = new LoginResultHandler(activity, bindType, callback);
            ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.WEIXIN, activity, false, activity);
            authorize.callbackHandler = loginResultHandler;
            authorize.authorize();
        }
    }

    /**
     * Identical to bindWeixin with the bind type fixed to MODE_LOGIN.
     */
    public static void bindWeixinDefault(Activity activity, ThirdLoginCallback callback) {
        String webCfg = activity.getString(R.string.weixin_web);
        if (webCfg.equals("true")) {
            String openUrl = activity.getString(R.string.weixin_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_acc_set");
            WebNavigator.openWebPage(activity, openUrl, bundle);
        } else {
            if (!AppUtils.isAppInstalled(activity, activity.getString(R.string.wechat_package_name))) {
                callback.onFailure(activity.getString(R.string.remind_install_wechat));
                return;
            }
            LoginResultHandler loginResultHandler = new LoginResultHandler(activity, ThirdPartyLoginUtils.MODE_LOGIN, callback);
            ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.WEIXIN, activity, false, activity);
            authorize.callbackHandler = loginResultHandler;
            authorize.authorize();
        }
    }

    public static void bindQq(Activity activity, ThirdLoginCallback callback) {

        String webCfg = activity.getString(R.string.qq_web);
        if (webCfg.equals("true")) {
            String openUrl = activity.getString(R.string.qq_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_acc_set");
            WebNavigator.openWebPage(activity, openUrl, bundle);
        } else {
            LoginResultHandler loginResultHandler = new LoginResultHandler(activity, ThirdPartyLoginUtils.MODE_LOGIN, callback);
            ThirdPartyLogin authorize = new ThirdPartyLogin(SHARE_MEDIA.QQ, activity, false, activity);
            authorize.callbackHandler = loginResultHandler;
            authorize.authorize();
        }
    }


    /**
     * Bridges a platform authorization result to the server check. The authorization reports back
     * through messages handled in handleMessage, and the handler keeps the bind type and callback
     * to use on the later requestLogin call. The activity is held through a WeakReference so that
     * queued messages do not keep a closed activity reachable.
     */
    public static class LoginResultHandler extends Handler {

        public int bindType = MODE_LOGIN;
        public ThirdLoginCallback callback;
        public WeakReference<Activity> activityRef;

        public LoginResultHandler(Activity activity, int bindType, ThirdLoginCallback callback) {
            this.callback = callback;
            this.bindType = bindType;
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Static accessors for the handler's fields; checkBinding reads the bind type through
         * getBindType.
         */
        public static ThirdLoginCallback getCallback(LoginResultHandler handler) {
            return handler.callback;
        }

        public static int getBindType(LoginResultHandler handler) {
            return handler.bindType;
        }

        /**
         * Pure pass-through to requestLogin with the same arguments.
         */
        public static void launchLogin(@ThirdLoginType String account, int bindType, String openid, String unionid, String nickname, ThirdPartyLoginUtils.ThirdLoginCallback callback) {
            ThirdPartyLoginUtils.LoginResultHandler.requestLogin(account, bindType, openid, unionid, nickname, callback);
        }

        /**
         * On success the callback receives the type, unionId and openId in the order
         * ThirdLoginCallback declares, and only then is the user info refreshed. Network failure
         * gives a fixed message. Other server returns pass the server's text, where string
         * concatenation turns a null text into "null".
         */
        public static void requestLogin(@ThirdLoginType final String thirdPartyType, int bindType, final String openId, final String unionId, final String nickname, final ThirdLoginCallback callback) {
            new LoginApiClient(0).loginThirdParty(thirdPartyType, bindType, openId, unionId, nickname, new ApiCallback<BaseEntity<String>>() {
                @Override
                public void onSuc(BaseEntity<String> entity) {
                    callback.onSuccess(thirdPartyType, unionId, openId);
                    AccountUtils.refreshUserInfo();
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                    callback.onFailure("网络请求失败");
                }

                @Override
                public void onOtherRet(BaseEntity<String> entity, int code) {
                    callback.onFailure("" + entity.getText());
                }

                @Override
                public void onAfter() {

                }
            });
        }

        //检查是不是有用户中心用户绑定
        public final void checkBinding(final Context context, final String thirdPartyType, final String openId, final String unionId, final String nickname) {
            // The body carries thirdPartyType and openId from mapOf, with unionId added
            // afterwards.
            HashMap<String, String> postBody = MapUtils.mapOf("thirdPartyType", thirdPartyType, "openId", openId);
            postBody.put("unionId", unionId);
            ApiClient
                    .getInstance()
                    .create(ThirdLoginService.class)
                    .checkThirdPartyBinding(postBody)
                    .enqueue(new ApiCallback<BaseEntity<BindInfoEntity>>() {
                        @Override
                        public void onSuc(BaseEntity<BindInfoEntity> entity) {
                            // A user_id of 0 means no existing account is bound, so the handler
                            // logs in directly with its own bind type and callback. A nonzero id
                            // opens BindExceptionActivity with the server data plus the platform
                            // ids and nickname, and the callback is not called on that path.
                            if (entity.getData().getUser_id() == 0) {
                                //直接登录
                                requestLogin(thirdPartyType, LoginResultHandler.getBindType(LoginResultHandler.this), openId, unionId, nickname, LoginResultHandler.this.callback);
                            } else {
                                BindInfoEntity bindInfoEntity = entity.getData();
                                bindInfoEntity.setThirdPartyType(thirdPartyType);
                                bindInfoEntity.setOpenId(openId);
                                bindInfoEntity.setUnionId(unionId);
                                bindInfoEntity.setNickname(nickname);
                                Intent intent = new Intent(context, BindExceptionActivity.class);
                                intent.putExtra("beanData", bindInfoEntity);
                                context.startActivity(intent);
                            }
                        }

                        // Check failures are reported to the callback the same way as login failures.
                        @Override
                        public void onFail(Call<BaseEntity<BindInfoEntity>> call, Throwable t, int code) {
                            LoginResultHandler.this.callback.onFailure("网络请求失败");
                        }

                        @Override
                        public void onOtherRet(BaseEntity<BindInfoEntity> entity, int code) {
                            LoginResultHandler.this.callback.onFailure("" + entity.getText());
                        }

                        @Override
                        public void onAfter() {

                        }
                    });
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity is gone or finishing, every pending message and callback on this
            // handler is dropped and the caller is not notified.
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // A what of 4 carries the authorization Bundle. Only WeChat forwards the nickname;
                // QQ and Weibo send an empty one, and an unrecognized platform name does nothing.
                if (msg.what == 4) {
                    Bundle hashMap = (Bundle) msg.obj;
                    if (hashMap != null) {
                        String openId = hashMap.getString("third_login_open_id");
                        String unionId = hashMap.getString("third_login_unionId");
                        String platformName = hashMap.getString("third_login_type");
                        String nickName = hashMap.getString("third_login_nickname");
                        if (SHARE_MEDIA.QQ.getName().equals(platformName)) {

                            checkBinding(activity, "qq", openId, unionId, "");
                        } else if (SHARE_MEDIA.WEIXIN.getName().equals(platformName)) {
                            checkBinding(activity, "wechat", openId, unionId, nickName);
                        } else if (SHARE_MEDIA.SINA.getName().equals(platformName)) {
                            checkBinding(activity, "weibo", openId, unionId, "");
                        }
                    }
                } else if (msg.what == 3) {
                    // Both failure codes, 3 and 2, pass msg.obj through as the message; any other
                    // what value is ignored.
                    callback.onFailure("" + ((String) msg.obj));
                } else if (msg.what == 2) {
                    callback.onFailure("" + ((String) msg.obj));
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Only account-settings events are handled. They skip checkBinding and go straight to
     * requestLogin with MODE_LOGIN, and only WeChat carries the username as nickname.
     */
    public static void handleWebLoginEvent(Webview_ThirdWebLoginEvent event, ThirdLoginCallback callback) {
        String fromType = event.getFromType();
        if ("from_acc_set".equals(fromType)) {
            String openId = event.getThirdLoginOpenId();
            String unionId = event.getThirdLoginUnionId();
            SHARE_MEDIA platname = event.getPlatname();
            String nickName = event.getUsername();
            if (SHARE_MEDIA.QQ.equals(platname)) {
                ThirdPartyLoginUtils.LoginResultHandler.launchLogin("qq", ThirdPartyLoginUtils.MODE_LOGIN, openId, unionId, "", callback);
            } else if (SHARE_MEDIA.WEIXIN.equals(platname)) {
                ThirdPartyLoginUtils.LoginResultHandler.launchLogin("wechat", ThirdPartyLoginUtils.MODE_LOGIN, openId, unionId, nickName, callback);
            } else if (SHARE_MEDIA.SINA.equals(platname)) {
                ThirdPartyLoginUtils.LoginResultHandler.launchLogin("weibo", ThirdPartyLoginUtils.MODE_LOGIN, openId, unionId, "", callback);
            }

        }
    }


    /**
     * The single channel through which login, bind and check results reach the caller.
     */
    public interface ThirdLoginCallback {

        void onSuccess(@ThirdLoginType String thirdPartyType, String unionId, String openId);

        void onFailure(String msg);
    }
}
