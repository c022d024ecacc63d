/*
 * Binds LoginSmsActivity's fields to views in its layout the ButterKnife way. The constructor
 * looks each view up by id, casts it and stores it on the activity, and unbind later clears all of
 * them. A required view that is missing from the layout or of the wrong type makes binding throw
 * at once, naming the field in the message. The three clickable views are also kept here so unbind
 * can detach their listeners. Binding must happen after the layout is set, and unbind may run at
 * most once.
 */
package cn.telvozo.quadalio.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.WarningView;

import com.cyrofen.base.wedgit.button.VariableStateButton;

/**
 * Binds LoginSmsActivity's views and sends clicks on the agreement links and the consent box to
 * its onClick.
 */
public class LoginSmsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind nulls it, which is how a second unbind is detected.
     */
    public LoginSmsActivity target;

    /**
     * This field and the next two are held only so unbind can remove each view's click listener.
     */
    public View viewTvService;

    public View viewTvPrivacy;

    public View viewIvSelectPrivacyLogin;

    @UiThread
    public LoginSmsActivity_ViewBinding(LoginSmsActivity target) {
        // Given only the activity, the window's decor view is the root searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginSmsActivity_ViewBinding(final LoginSmsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with text naming the field, when the id is absent or the view is of
        // another type.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_check = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'et_check'", EditText.class);
        target.tv_get_message = Utils.findRequiredViewAsType(source, R.id.tv_get_message, "field 'tv_get_message'", TextView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableStateButton.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
        target.tv_regist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
        target.registTv = Utils.findRequiredViewAsType(source, R.id.tv_regist_login, "field 'registTv'", TextView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.et_check_sms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'et_check_sms'", EditText.class);
        target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.tv_password_login = Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'tv_password_login'", TextView.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.rl_country = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rl_country'", RelativeLayout.class);
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.givBg = Utils.findRequiredViewAsType(source, R.id.giv_bg, "field 'givBg'", ImageView.class);
        target.rlCheckSms = Utils.findRequiredViewAsType(source, R.id.rl_check_sms, "field 'rlCheckSms'", RelativeLayout.class);
        target.tvDescPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_des_privacy, "field 'tvDescPrivacy'", TextView.class);
        // Clickable views are found first and cast separately, so the same View can be stored on
        // the activity and kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        viewTvService = view;
        // After one click, further clicks on any debounced view are dropped until the main
        // thread's next pass, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three views share the activity's onClick, which must tell them apart by the
                // view passed in.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The error text names the field iv_privacy, not the view's id.
        view = Utils.findRequiredView(source, R.id.iv_select_privacy_login, "field 'iv_privacy' and method 'onClick'");
        target.iv_privacy = Utils.castView(view, R.id.iv_select_privacy_login, "field 'iv_privacy'", ImageView.class);
        viewIvSelectPrivacyLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginSmsActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer refers to the activity.
        this.target = null;

        // Every bound field is nulled so the activity holds no views after unbind; reading one
        // afterwards yields null.
        target.et_phone = null;
        target.et_check = null;
        target.tv_get_message = null;
        target.btn_login = null;
        target.tv_forget = null;
        target.tv_regist = null;
        target.registTv = null;
        target.rl_finish = null;
        target.et_check_sms = null;
        target.rl_check = null;
        target.imv_check = null;
        target.tv_password_login = null;
        target.warningView = null;
        target.rl_country = null;
        target.tv_country = null;
        target.tv_phone = null;
        target.givBg = null;
        target.rlCheckSms = null;
        target.tvDescPrivacy = null;
        target.tvService = null;
        target.tvPrivacy = null;
        target.iv_privacy = null;
        target.llPhone = null;
        target.tvTitle = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewTvService.setOnClickListener(null);
        viewTvService = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
        viewIvSelectPrivacyLogin.setOnClickListener(null);
        viewIvSelectPrivacyLogin = null;
    }
}
