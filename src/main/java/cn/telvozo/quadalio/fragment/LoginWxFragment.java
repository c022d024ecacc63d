/*
 * Shows the WeChat login screen, or an account-password fallback when WeChat is not installed, and
 * lets the user tick the privacy agreement before WeChat authorization starts. getLayoutId records
 * the login style, and initView and onClick then read it to choose between plain and white-tinted
 * privacy icons. One onClick handles every clickable view: some are wired by the binding through
 * @OnClick, the rest by initView. Authorization creates a ThirdPartyLogin that is kept in
 * loginHelper so onDestroy can dismiss its dialog, and switching to account login replaces this
 * fragment with LoginFragment carrying the same arguments.
 */
package cn.telvozo.quadalio.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ImageTintUtil;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.util.PrivacyTextUtil;
import cn.telvozo.quadalio.util.ThirdPartyLogin;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.util.BackgroundImageHelper;
import cn.telvozo.quadalio.wedgit.dialog.PrivacyDialog;

import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.AppInstallUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoginWxFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;

    @BindView(R.id.tv_read)
    TextView tvRead;

    @BindView(R.id.tv_login_more)
    TextView tvLoginMore;

    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.giv_bg)
    ImageView givBg;
    @BindView(R.id.iv_select_privacy_loginwx)
    ImageView iv_privacy;

    //隐私协议的状态
    public boolean privacyChecked = false;

    /**
     * Null until the first authorization attempt, which is why onDestroy checks it.
     */
    public ThirdPartyLogin loginHelper;
    /**
     * Stays "1" until getLayoutId overwrites it with the value from LoginActivity.
     */
    public String loginStyle="1";

    /**
     * The bundle is attached as arguments and later passed on unchanged by switchToAccountLogin.
     */
    public static LoginWxFragment newInstance(Bundle bundle) {
        LoginWxFragment loginWxFragment = new LoginWxFragment();
        loginWxFragment.setArguments(bundle);
        return loginWxFragment;
    }

    @Override
    public int getLayoutId() {
        // Side effect: initView and onClick read this field, so this method must run before them
        // for the icon style to match the chosen layout.
        loginStyle=LoginActivity.getLoginStyle(getActivity());
        if ("1".equals(loginStyle)){
            return R.layout.fragment_login_wx_nobg;
        }else {
            return R.layout.fragment_login_wx;
        }
    }

    @Override
    public void initView() {
        // Without WeChat, the main button becomes the account-password entry and the more-options
        // link and privacy tick box are hidden; onClick later recognises this mode by the button
        // text.
        if (!AppInstallUtils.isInstalled(mContext, getString(R.string.wechat_package_name))){
            btnLogin.setText(getString(R.string.login_account_password));
            tvLoginMore.setVisibility(View.GONE);
            iv_privacy.setVisibility(View.GONE);
        }else{
            btnLogin.setText(getString(R.string.login_wx));
            tvLoginMore.setVisibility(View.VISIBLE);
            iv_privacy.setVisibility(View.VISIBLE);

            // Style "1" uses the icon as it is; any other style tints it white through
            // ImageTintUtil.
            if ("1".equals(loginStyle)){
                iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
            }else {
                Drawable drawableNoSelected = ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected);
                ImageTintUtil.tintImage(mContext, R.color.white, drawableNoSelected, iv_privacy);
            }
        }
        PrivacyTextUtil.Highlighter.apply(tvRead,
                tvPrivacy,
                tvService);

        BackgroundImageHelper.apply(givBg);
        // These three views are wired here rather than by the binding, which attaches clicks only
        // to the privacy link, the tick box and the close area.
        btnLogin.setOnClickListener(this);
        tvLoginMore.setOnClickListener(this);
        tvService.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.iv_select_privacy_loginwx, R.id.rl_finish, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_privacy_loginwx:
               // Flips privacyChecked and redraws the tick box, using the same style-dependent
               // choice as initView.
               if (privacyChecked) {
                    privacyChecked = false;
                    if ("1".equals(loginStyle)){
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                    }else {
                        Drawable drawableNoSelected = ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected);
                        ImageTintUtil.tintImage(mContext, R.color.white, drawableNoSelected, iv_privacy);
                    }
                } else {
                    privacyChecked = true;
                    if ("1".equals(loginStyle)){
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    }else {
                        Drawable drawableNoSelected = ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_selected);
                        ImageTintUtil.tintImage(mContext, R.color.white, drawableNoSelected, iv_privacy);
                    }

                }
                break;
            case R.id.tv_login_more:
                switchToAccountLogin();
                break;
            case R.id.btn_login:
                // Compares against the text that initView sets when WeChat is missing, so in that
                // mode the button opens account login instead of WeChat.
                if (btnLogin.getText().equals(getString(R.string.login_account_password))) {
                    switchToAccountLogin();
                } else {
                    // When the agreement is unticked, a PrivacyDialog is shown and given a
                    // callback that runs the same authorization; privacyChecked itself is left
                    // unchanged.
                    if (!privacyChecked){
                        PrivacyDialog privacyDialog = new PrivacyDialog(mContext);
                        privacyDialog.showWithOk(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Boolean.valueOf yields true only for "true" in any letter case,
                                // so for any other resource value the negation passes true as the
                                // third ThirdPartyLogin argument.
                                boolean support = Boolean.valueOf(getString(R.string.support_sso_weixin)); // 配置文件中配置
                                loginHelper = new ThirdPartyLogin(SHARE_MEDIA.WEIXIN, mContext, !support, getActivity());
                                loginHelper.authorize();
                                return null;
                            }
                        });
                    }else {
                        boolean support = Boolean.valueOf(getString(R.string.support_sso_weixin)); // 配置文件中配置
                        loginHelper = new ThirdPartyLogin(SHARE_MEDIA.WEIXIN, mContext, !support, getActivity());
                        loginHelper.authorize();

                    }


                }
                break;
            case R.id.rl_finish: //关闭按钮
                // getActivity returns null once the fragment is detached, and the back press is
                // skipped in that case.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.tv_privacy:
                WebNavigator.openPrivacy(mContext);
                break;
            case R.id.tv_service:
                WebNavigator.openService(mContext);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases any dialog held by the last ThirdPartyLogin before the fragment goes away.
        if (loginHelper != null) {
            loginHelper.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * 切换到账号密码登录
     */
    public final void switchToAccountLogin() {
        // Reuses this fragment's arguments so the account login screen receives the same input.
        LoginFragment loginFragment = LoginFragment.newInstance(getArguments());
        replaceFragment(loginFragment);
    }
}
