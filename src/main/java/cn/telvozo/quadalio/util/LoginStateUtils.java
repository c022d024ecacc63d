/*
 * Acts on server return codes that affect the login state. One code shows a bind-phone prompt on
 * the top activity, two log the user out with or without opening the login page, and one ends the
 * session and opens login directly. logout first disconnects chat, and it clears local account
 * data only inside that call's success callback.
 */
package cn.telvozo.quadalio.util;

import account.UserSession;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;

import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.util.ChatUtils;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;

import database.ReadHistoryDb;

import app.dialog.CommonDialog;

/**
 * 登录状态管理工具类
 * 负责处理绑定手机提示、根据返回码退出登录、聊天登出等逻辑
 */
public class LoginStateUtils {


    public static AlertDialog bindPhoneDialog;

    /**
     * 显示绑定手机提示弹窗
     * 当用户需要绑定手机号时调用
     */
    public static void showBindPhoneDialog() {
        try {

            // With no activity on the stack nothing is shown, and any exception while building or
            // showing the dialog is swallowed.
            Context context = ActivityStack.getTopActivity();

            if (context != null) {
                CommonDialog dialog = new CommonDialog(context);
                // Outside taps are ignored, so the user has to pick one of the two buttons.
                dialog.setCanceledOnTouchOutside(false);

                dialog.setContent(
                        context.getString(R.string.bind_phone_num),
                        context.getString(R.string.bing_phone_msg),
                        context.getString(R.string.go_bing_phone_msg),
                        context.getString(R.string.no_bind)
                );

                dialog.show();

                // The listeners are attached after show(), on the button fields that the dialog
                // exposes.
                dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OneClickVerifyUtils.startBindPhone(context);
                        dialog.dismiss();
                    }
                });

                dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Declining posts the plain string "auth_close" on the app bus, so
                        // subscribers can close whatever asked for authentication.
                        MyApplication.getBus().post("auth_close");
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据接口返回的错误码处理登录状态
     * @param ret 接口返回的错误码
     */
    public static void dealWithRet(int ret) {
        LogUtils.e("dealwith_ret", "收到dealwith_ret==》" + ret);
        // Codes not listed are ignored.
        switch (ret) {
            case 2006:
                // 需要绑定手机号
                showBindPhoneDialog();
                break;
            case 2007:
                // 登出，不跳转登录页
                logout(false);
                break;
            case 401:
                // 登出并跳转登录页
                logout(true);
                break;
            case 2005:
                // Unlike the other logout paths, this one skips the chat logout and the data
                // cleanup. It ends the session only if one is active, then jumps to login.
                if (UserSession.getInstance().isLogin()) {
                    UserSession.getInstance().logout();
                }
                WebNavigator.jumpToLogin();
                break;
            default:
                break;
        }
    }

    /**
     * dealWithRet only decides whether the login page opens after chat logout succeeds; the
     * cleanup does not depend on it.
     */
    public static void logout(boolean dealWithRet) {
        // 断开聊天系统
        ChatUtils.logout(true, new ChatUtils.ImLogoutListener() {
            @Override
            public void onSuccess() {
                try {
                    // 必须检测是否有登录账号才能退出
                    if (ReadHistoryDb.getInstance().queryAll().size() > 0) {
                        // Cleanup runs only when the ReadHistoryDb query returns at least one row.
                        // The session is ended first and LoginOutEvent is posted last, so
                        // subscribers see settings, cookies and the forum list already cleared.
                        // Any exception here is swallowed.
                        UserSession.getInstance().logout();
                        BaseSettingUtils.getInstance().clearUserSettings();
                        SystemCookieUtil.removeCookie();
                        MyApplication.getParentForumsList().clear();
                        MyApplication.getBus().post(new LoginOutEvent());
                    }
                    // 处理登录跳转
                    if (dealWithRet) {
                        WebNavigator.jumpToLogin();
                    }
                } catch (Exception e) {
                }
            }
            // If chat logout fails, nothing is cleared and no navigation happens.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
