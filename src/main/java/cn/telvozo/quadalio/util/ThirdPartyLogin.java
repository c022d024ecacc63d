/*
 * Runs a social sign-in with QQ, WeChat or Weibo through UMShareAPI, then logs the user into the
 * app's backend. The constructor shows a progress dialog. authorize checks that the chosen
 * platform is configured and requests the user's platform info. Every Umeng outcome is posted as a
 * Message to a main-looper Handler whose callback is this object. handleMessage either forwards
 * the outcome to a caller-supplied callbackHandler or continues on its own through loginWithBundle
 * and loginWithThirdParty to a server request. ThirdLoginCallback then saves the returned account,
 * logging out any current session first. When the server returns 1008 it opens a phone-binding or
 * profile screen instead.
 */
package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.DialogFactory;
import app.network.ApiClient;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.AppLogger;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.login.OneClickVerifyPhoneActivity;
import cn.telvozo.quadalio.activity.login.ThirdLoginBindPhoneActivity;
import cn.telvozo.quadalio.activity.login.ThirdLoginFillUserInfoActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.LoginDataUtils;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourcesUtils;
import com.wangjing.utilslibrary.StringUtils;
import callback.ApiCallback;
import maps.MapUtils;
import account.UserSession;
import api.ThirdLoginService;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录，将微信、qq、微博三方登录进行封装
 */
public class ThirdPartyLogin implements Handler.Callback {
    public static final String TAG = "w0";

    /**
     * Created lazily by getOrCreateHandler on the main looper, with this object as its callback.
     * Umeng outcomes therefore reach handleMessage on the UI thread, whatever thread they arrive
     * on.
     */
    public Handler mainHandler;
    public Context context;
    /**
     * Passed to the Umeng calls and finished after login when finishOnSuccess is set. context is
     * cast to Activity in several places, so it has to be an Activity as well.
     */
    public Activity activity;
    public ProgressDialog progressDialog;
    public SHARE_MEDIA shareMedia;
    public boolean forceLogin = false;

    /**
     * Message what codes shared by the Umeng callbacks, handleMessage and any callbackHandler. The
     * same values are forwarded unchanged.
     */
    public static final int MSG_CANCEL = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_SUCCESS = 4;

    /**
     * Read through isFinishOnSuccess by the server callbacks. It decides whether the hosting
     * activity is finished after login, or before the binding screen opens.
     */
    public boolean finishOnSuccess = true;
    /**
     * Set by loginWithBundle to qq, wechat or weibo. It stays empty for any other platform name.
     */
    public String loginType = "";
    /**
     * When set, handleMessage forwards outcomes here instead of showing toasts or logging in, and
     * ThirdLoginCallback skips its 1008 toast.
     */
    public Handler callbackHandler;

    /**
     * The loading dialog is created and shown right away, before authorize runs. It stays up until
     * a later path dismisses it or replaces its message.
     */
    public ThirdPartyLogin(SHARE_MEDIA shareMedia, Context context, boolean forceLogin, Activity activity) {
        this.shareMedia = shareMedia;
        this.context = context;
        this.activity = activity;
        progressDialog = DialogFactory.createProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        this.forceLogin = forceLogin;
        showLoading("正在授权...");
    }

    public UMShareAPI shareApi;

    /**
     * 开始授权
     */
    public void authorize() {
        //判断当前登录平台是否可用
        boolean qq_valid = !TextUtils.isEmpty(ResourcesUtils.getString(R.string.qq_appId));
        qq_valid = qq_valid && !TextUtils.isEmpty(ResourcesUtils.getString(R.string.qq_appSecret));
        // A platform counts as enabled when its has_ flag is true, or when both its app id and
        // secret are non-empty. For example, has_qq set to false with both QQ strings filled in
        // still enables QQ. Weibo also needs a callback URI.
        boolean isQQEnable = ResourcesUtils.getBoolean(R.string.has_qq) || qq_valid;

        boolean wechat_valid = !TextUtils.isEmpty(ResourcesUtils.getString(R.string.wx_appId));
        wechat_valid = wechat_valid && !TextUtils.isEmpty(ResourcesUtils.getString(R.string.wx_appSecret));
        boolean isWeChatEnable = ResourcesUtils.getBoolean(R.string.has_weixin) || wechat_valid;

        boolean sina_valid = !TextUtils.isEmpty(ResourcesUtils.getString(R.string.sina_appId));
        sina_valid = sina_valid && !TextUtils.isEmpty(ResourcesUtils.getString(R.string.sina_appSecret));
        sina_valid = sina_valid && !TextUtils.isEmpty(ResourcesUtils.getString(R.string.sina_callbackUri));
        boolean isSinaEnable = ResourcesUtils.getBoolean(R.string.has_weibo) || sina_valid;

        // Any platform other than these three skips this check and goes straight to Umeng.
        if ((shareMedia == SHARE_MEDIA.QQ && !isQQEnable) ||
                (shareMedia == SHARE_MEDIA.WEIXIN && !isWeChatEnable) ||
                (shareMedia == SHARE_MEDIA.SINA && !isSinaEnable)) {
            Toast.makeText(context, "不支持的三方登录类型", Toast.LENGTH_SHORT).show();
            dismissDialog();
            return;
        }

        // The outcome callbacks do no UI work themselves; they post messages so that handleMessage
        // does the work on the main thread.
        UMShareAPI.get(this.context).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e(TAG, "开始发起分享==>" + share_media.getName());
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String share_medias = share_media.getName() + "";
                String openid = "";
                String unionid = "";
                // Appending an empty string turns a missing map key into the text null rather than
                // a null reference.
                String nickname = map.get("name") + "";
                String gender = map.get("gender") + "";
                String user_icon = map.get("iconurl") + "";
                // For WeChat, uid is stored as the union id and openid as the open id. QQ and
                // Weibo use uid as the open id and leave the union id empty.
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    openid = map.get("uid") + "";
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    openid = map.get("uid") + "";
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    unionid = map.get("uid") + "";
                    openid = map.get("openid") + "";
                }

                LogUtils.e(TAG, "获取成功==>" + share_medias + "\ni==>" + i + "\nshare_media==>"
                        + share_medias);
                LogUtils.e("openid==>", "" + openid);
                LogUtils.e("name==>", "" + nickname);
                LogUtils.e("user_icon==>", user_icon);

                // These bundle keys are the ones loginWithBundle reads back, and
                // ThirdLoginCallback reuses them as extras for the binding screen. Both the
                // username key and the nickname key carry the platform nickname.
                Message message = new Message();
                message.what = MSG_SUCCESS;
                Bundle bundle = new Bundle();
                bundle.putString("third_login_type", share_medias);
                bundle.putString("third_login_open_id", openid);
                bundle.putString("third_login_username", nickname);
                bundle.putString("third_login_usericon", user_icon);
                try {
                    if (StringUtils.isEmpty(unionid)) {
                        unionid = "";
                    }
                    if (StringUtils.isEmpty(nickname)) {
                        nickname = "";
                    }
                    if (StringUtils.isEmpty(gender)) {
                        gender = "";
                    }

                    bundle.putString("third_login_unionId", unionid);
                    bundle.putString("third_login_nickname", nickname);
                    bundle.putString("third_login_gender", gender);
                    LogUtils.e("third_login_unionId", "===>" + unionid);
                } catch (Exception e) {
                }
                message.obj = bundle;
                getOrCreateHandler().sendMessage(message);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                throwable.getMessage();
                getWorkHandler(ThirdPartyLogin.this).sendEmptyMessage(MSG_ERROR);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e("onCancel", "授权操作取消 i==》" + i);
                getWorkHandler(ThirdPartyLogin.this).sendEmptyMessage(MSG_CANCEL);
            }
        });
    }

    /**
     * 取消授权
     */
    public final void cancelAuthorization() {
        // Clears Umeng's authorization for this platform. handleMessage calls it after every
        // outcome, success included.
        UMShareAPI.get(context).deleteOauth(activity, shareMedia, null);
    }

    /**
     * 停止显示加载框
     */
    public void dismissDialog() {
        // Does nothing if the dialog is absent or already hidden, so callers may invoke it more
        // than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs on the main looper. It returns false, so the Handler's own handleMessage also runs
     * after this callback.
     */
    @Override
    public boolean handleMessage(Message message) {

        // With a callbackHandler set, every outcome is forwarded as a fresh Message with the same
        // what (a cancel or an error carrying the toast's text as obj), and no toast is shown;
        // without one, this class shows a toast or logs in itself.
        switch (message.what) {
            case MSG_CANCEL:
                dismissDialog();
                //通过友盟，获取到的平台登录是取消操作的话，返回给调用者
                if (callbackHandler != null) {
                    Message cancelMsg = Message.obtain();
                    cancelMsg.what = message.what;
                    cancelMsg.obj = "授权操作已取消";
                    callbackHandler.sendMessage(cancelMsg);
                } else {
                    Toast.makeText(context, "授权操作已取消", Toast.LENGTH_SHORT).show();
                }
                cancelAuthorization();
                break;
            case MSG_ERROR:
                dismissDialog();

                //通过友盟，获取到的平台登录是错误操作的话，返回给调用者
                if (callbackHandler != null) {
                    Message cancelMsg = Message.obtain();
                    cancelMsg.what = message.what;
                    cancelMsg.obj = "授权操作遇到错误";
                    callbackHandler.sendMessage(cancelMsg);
                } else {
                    Toast.makeText(context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
                }
                cancelAuthorization();
                break;
            case MSG_SUCCESS:
                if (callbackHandler == null) {
                    Bundle data = (Bundle) message.obj;
                    // Without a callbackHandler, the context is cast to Activity. If that activity
                    // is finishing, no server login is started.
                    if (!((Activity) context).isFinishing()) {
                        showLoading("授权成功，正在登录...");
                        loginWithBundle(data);
                    }
                } else {
                    dismissDialog();
                    Message successMsg = Message.obtain();
                    successMsg.what = message.what;
                    // The bundle built in onComplete is passed on as obj, so the receiver gets the
                    // same third_login_ keys.
                    successMsg.obj = message.obj;
                    callbackHandler.sendMessage(successMsg);
                }
                cancelAuthorization();
                break;
            default:
                cancelAuthorization();
                break;
        }
        return false;
    }

    public final Handler getOrCreateHandler() {
        if (mainHandler == null) {
            // Created once; later calls return the same handler.
            mainHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mainHandler;
    }

    public void setFinishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Dismissing first lets one dialog be reused with a new message, as in the switch from
     * authorizing to logging in.
     */
    public final void showLoading(String message) {
        dismissDialog();
        progressDialog.setMessage(message);
        progressDialog.show();
    }


    /**
     * Expects the bundle built in onComplete. It maps Umeng's platform name to the backend type:
     * QQ becomes qq, WeChat becomes wechat and Sina becomes weibo.
     */
    public final void loginWithBundle(Bundle data) {
        String thirdLoginType = data.getString("third_login_type");
        String openId = data.getString("third_login_open_id");
        String unionId = data.getString("third_login_unionId");
        String username = data.getString("third_login_username");
        String nickname = data.getString("third_login_nickname");
        String gender = data.getString("third_login_gender");
        String userIcon = data.getString("third_login_usericon");
        AppLogger.log("nickname===>", nickname, "ThirdPlatLogin");

        if (SHARE_MEDIA.QQ.getName().equals(thirdLoginType)) {
            loginType = "qq";
        } else if (SHARE_MEDIA.WEIXIN.getName().equals(thirdLoginType)) {
            loginType = "wechat";
        } else if (SHARE_MEDIA.SINA.getName().equals(thirdLoginType)) {
            loginType = "weibo";
        }


        // If AccountUtils intercepts this account, the flow stops with only the dialog dismissed.
        // Otherwise a bus event announces the third-party success before the server call is made.
        if (AccountUtils.shouldInterceptLogin(context, openId, unionId, loginType)) {
            dismissDialog();
            return;
        }
        MyApplication.getBus().post("oneclicklogin_third_success");
        loginWithThirdParty(loginType, openId, unionId, username, nickname, gender, userIcon);
    }

    /**
     * 前后端进行第三方登录
     */
    public final void loginWithThirdParty(String thirdLoginType, String openId, String unionId, String username, String nickname, String gender, String userIcon) {
        // The request sends the type, the open id, the union id, and the platform username as
        // nickname. Gender, icon and the nickname extra are carried only in the callback, for the
        // binding screen.
        HashMap<String, Object> paramMap = MapUtils.hashMapOf("thirdPartyType", thirdLoginType, "openId", openId);
        paramMap.put("unionId", unionId);
        paramMap.put("nickname", username);

        ApiClient.getInstance().create(ThirdLoginService.class).thirdLogin(paramMap).enqueue(new ThirdLoginCallback(this, thirdLoginType, openId, unionId, nickname, gender, userIcon));
    }

    /**
     * Keeps the sign-in identifiers so the server result can either save them or pass them on to
     * the binding screen.
     */
    private static class ThirdLoginCallback extends ApiCallback<BaseEntity<UserDataEntity>> {
        private final String thirdLoginType;
        private final String openId;
        private final String unionId;
        private final String nickname;
        private final String gender;
        private final String userIcon;
        private final ThirdPartyLogin thirdPartyLogin;

        private ThirdLoginCallback(ThirdPartyLogin thirdPartyLogin, String thirdLoginType, String openId, String unionId, String nickname, String gender, String userIcon) {
            this.thirdPartyLogin = thirdPartyLogin;
            this.thirdLoginType = thirdLoginType;
            this.openId = openId;
            this.unionId = unionId;
            this.nickname = nickname;
            this.gender = gender;
            this.userIcon = userIcon;
        }

        @Override
        public void onSuc(BaseEntity<UserDataEntity> data) {
            // ret 0 marks success. The saved loginType differs from the request type only for
            // Weibo: weibo is saved as sina, while qq and wechat stay the same.
            if (data.getRet() == 0) {
                String loginType = "";
                if ("qq".equals(thirdLoginType)) {
                    loginType = "qq";
                } else if ("wechat".equals(thirdLoginType)) {
                    loginType = "wechat";
                } else if ("weibo".equals(thirdLoginType)) {
                    loginType = "sina";
                }
                //登录成功，保存个人数据
                final UserDataEntity dataEntity = data.getData();
                LoginDataUtils.saveLoginData(getContext(thirdPartyLogin), dataEntity, loginType);
                // If a session is already active, the old account is logged out first and
                // LoginSuccessCallback saves the new data. Otherwise the data is saved right away.
                if (UserSession.getInstance().isLogin()) {
                    AccountUtils.logout(true, new LoginSuccessCallback(this, dataEntity));
                } else {
                    AccountUtils.saveUserData(dataEntity, thirdLoginType, openId, unionId);
                    AccountUtils.saveLoginType(thirdLoginType, dataEntity.getUser_id());
                    AccountUtils.updateUserInfo(dataEntity);
                    LoginActivity.getImAccount(false, dataEntity.getUser_id());
                    if (isFinishOnSuccess(thirdPartyLogin)) {
                        thirdPartyLogin.activity.finish();
                    }
                }
            }
        }

        /**
         * Runs the same save steps whether logout succeeds or fails, so the new account is stored
         * in either case.
         */
        private class LoginSuccessCallback implements AccountUtils.LogoutCallback {
            private final ThirdLoginCallback thirdLoginCallback;
            private final UserDataEntity userData;

            public LoginSuccessCallback(ThirdLoginCallback thirdLoginCallback, UserDataEntity userData) {
                this.thirdLoginCallback = thirdLoginCallback;
                this.userData = userData;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                AccountUtils.saveUserData(userData, thirdLoginCallback.thirdLoginType, thirdLoginCallback.openId, thirdLoginCallback.unionId);
                AccountUtils.saveLoginType(thirdLoginCallback.thirdLoginType, userData.getUser_id());
                AccountUtils.updateUserInfo(userData);
                LoginActivity.getImAccount(false, userData.getUser_id());
                if (isFinishOnSuccess(thirdLoginCallback.thirdPartyLogin)) {
                    thirdLoginCallback.thirdPartyLogin.activity.finish();
                }
            }

            @Override
            public void onFailure(String message) {
                AccountUtils.saveUserData(userData, thirdLoginCallback.thirdLoginType, thirdLoginCallback.openId, thirdLoginCallback.unionId);
                AccountUtils.saveLoginType(thirdLoginCallback.thirdLoginType, userData.getUser_id());
                AccountUtils.updateUserInfo(userData);
                LoginActivity.getImAccount(false, userData.getUser_id());
                if (isFinishOnSuccess(thirdLoginCallback.thirdPartyLogin)) {
                    thirdLoginCallback.thirdPartyLogin.activity.finish();
                }
            }
        }

        @Override
        public void onAfter() {
            // Runs when the request ends. The dialog is dismissed only while the hosting context
            // is not finishing.
            if (!((Activity) getContext(thirdPartyLogin)).isFinishing()) {
                thirdPartyLogin.dismissDialog();
            }
        }

        @Override
        public void onFail(retrofit2.Call<BaseEntity<UserDataEntity>> call, Throwable throwable, int statusCode) {
        }

        @Override
        public void onOtherRet(BaseEntity<UserDataEntity> data, int type) {
            // The target screen depends on the bind-phone setting. Type 1 opens the verify screen
            // if one-tap verify is supported, and the bind-phone screen if not. Any other type
            // opens the fill-user-info screen. The server's nickname goes in as the username
            // suggestion, and the platform nickname as nickname.
            if (data.getRet() == 1008) {
                //没有绑定手机、跳转绑定界面
                Intent intent;
                Activity view = (Activity) getContext(thirdPartyLogin);
                String suggestName = data.getData().getNickname();
                if (BaseSettingUtils.getInstance().getBindPhoneType() == 1) {
                    if (OneClickVerifyUtils.isSupported(thirdPartyLogin.context)) {
                        intent = new Intent(thirdPartyLogin.context, OneClickVerifyPhoneActivity.class);
                        intent.putExtra("comeType", "third_bindphone");
                    } else {
                        intent = new Intent(thirdPartyLogin.context, ThirdLoginBindPhoneActivity.class);
                    }
                } else {
                    intent = new Intent(thirdPartyLogin.context, ThirdLoginFillUserInfoActivity.class);
                    intent.putExtra("comeType", "phone");
                }
                intent.putExtra("third_login_open_id", openId);
                intent.putExtra("third_login_type", thirdLoginType);
                intent.putExtra("third_login_username", suggestName);
                intent.putExtra("third_login_unionId", unionId);
                intent.putExtra("third_login_nickname", nickname);
                intent.putExtra("third_login_gender", gender);
                intent.putExtra("third_login_usericon", userIcon);
                if (thirdPartyLogin.callbackHandler == null) {
                    Toast.makeText(thirdPartyLogin.context, "" + data.getText(), Toast.LENGTH_SHORT).show();
                }
                // The hosting activity may finish first, so the start is posted 300 ms later on
                // the current thread's looper. It is launched from whatever activity is then on
                // top of ActivityStack.
                if (isFinishOnSuccess(thirdPartyLogin)) {
                    view.finish();
                }
                new Handler().postDelayed(new OpenLoginActivityTask(this, intent), 300);
            }
        }

        private class OpenLoginActivityTask implements Runnable {
            private final ThirdLoginCallback thirdLoginCallback;
            private final Intent intent;

            public OpenLoginActivityTask(ThirdLoginCallback thirdLoginCallback, Intent intent) {
                this.thirdLoginCallback = thirdLoginCallback;
                this.intent = intent;
            }

            @Override
            public void run() {
                ActivityStack.getTopActivity().startActivity(intent);
            }
        }
    }

    /**
     * Static accessors that give the nested callback classes this instance's context, flags and
     * handlers.
     */
    public static Context getContext(ThirdPartyLogin thirdPartyLogin) {
        return thirdPartyLogin.context;
    }

    public static boolean isFinishOnSuccess(ThirdPartyLogin thirdPartyLogin) {
        return thirdPartyLogin.finishOnSuccess;
    }

    public static Activity getActivity(ThirdPartyLogin thirdPartyLogin) {
        return thirdPartyLogin.activity;
    }

    public static Handler getCallbackHandler(ThirdPartyLogin thirdPartyLogin) {
        return thirdPartyLogin.callbackHandler;
    }

    /**
     * Returns the lazily created main-looper handler, so the error and cancel callbacks reach
     * handleMessage the same way success does.
     */
    public static Handler getWorkHandler(ThirdPartyLogin thirdPartyLogin) {
        return thirdPartyLogin.getOrCreateHandler();
    }

    public static String getTag() {
        return TAG;
    }


}
