/*
 * Finds the bind-phone screen's views in its layout, stores them into the activity's fields, and
 * sends seven of them to the activity's single onClick, which has to tell them apart by view. Each
 * clickable view is also kept in a field of its own so that unbind can detach its listener. The
 * constructor must run after the activity's layout is set, and unbind can run only once; a second
 * call throws.
 */
package cn.telvozo.quadalio.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds ThirdLoginBindPhoneActivity's views and sends clicks on next, send-code, country,
 * bind-account, the agreement links and the consent box to its onClick.
 */
public class ThirdLoginBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind knows the
     * bindings are already gone.
     */
    public ThirdLoginBindPhoneActivity target;

    /**
     * Kept only so unbind can remove the next button's listener; the other view fields below
     * follow the same pattern.
     */
    public View viewBtnNext;

    public View viewTvGetMessage;

    public View viewTvCountryName;

    public View viewTvBindAccount;

    public View viewTvPrivacy;

    public View viewTvService;

    public View viewIvSelectPrivacyLogin;

    @UiThread
    public ThirdLoginBindPhoneActivity_ViewBinding(ThirdLoginBindPhoneActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout; it must be called after setContentView or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdLoginBindPhoneActivity_ViewBinding(final ThirdLoginBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different class; the
        // quoted text names the field in that error.
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.v_phone_divider = Utils.findRequiredView(source, R.id.v_phone_divider, "field 'v_phone_divider'");
        target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
        target.v_check_divider = Utils.findRequiredView(source, R.id.v_check_divider, "field 'v_check_divider'");
        target.etChecksms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etChecksms'", EditText.class);
        target.v_sms_divider = Utils.findRequiredView(source, R.id.v_sms_divider, "field 'v_sms_divider'");
        // Clickable views are first found as a plain View and then cast, so one reference can be
        // stored on the activity and also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_get_message, "field 'tvGetMessage' and method 'onClick'");
        target.tvGetMessage = Utils.castView(view, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
        viewTvGetMessage = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // main-thread post has run, so a fast double tap on send-code reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler forwards to the same target.onClick(v), so the activity branches
                // on v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        // The cast throws at bind time if btn_next in the layout is not a VariableStateButton.
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", VariableStateButton.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onClick'");
        target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
        viewTvBindAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is named iv_privacy while the id is iv_select_privacy_login; the error text
        // and unbind both use the field name.
        view = Utils.findRequiredView(source, R.id.iv_select_privacy_login, "field 'iv_privacy' and method 'onClick'");
        target.iv_privacy = Utils.castView(view, R.id.iv_select_privacy_login, "field 'iv_privacy'", ImageView.class);
        viewIvSelectPrivacyLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvRead gets no listener; only the agreement links next to it respond to taps.
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        viewTvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        viewTvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // imv_check and rl_check are bound without listeners; consent taps arrive through
        // iv_select_privacy_login above.
        target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.countryDivider = Utils.findRequiredView(source, R.id.country_divider, "field 'countryDivider'");
        view = Utils.findRequiredView(source, R.id.tv_country_name, "field 'tvCountryName' and method 'onClick'");
        target.tvCountryName = Utils.castView(view, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        viewTvCountryName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // This is the last lookup. If any required view above is missing, the constructor throws
        // before reaching this line, and the activity fields bound before the failure stay set.
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdLoginBindPhoneActivity target = this.target;
        // A second unbind throws IllegalStateException instead of passing silently, because the
        // first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above already trips even if a later line here
        // throws.
        this.target = null;

        // Nulling the activity's fields lets the views be released while the activity object lives
        // on; activity code that touches them afterwards sees null.
        target.rlFinish = null;
        target.etPhone = null;
        target.v_phone_divider = null;
        target.etCheck = null;
        target.v_check_divider = null;
        target.etChecksms = null;
        target.v_sms_divider = null;
        target.tvGetMessage = null;
        target.btnNext = null;
        target.tvBindAccount = null;
        target.iv_privacy = null;
        target.tvRead = null;
        target.tvPrivacy = null;
        target.tvService = null;
        target.imv_check = null;
        target.rl_check = null;
        target.countryDivider = null;
        target.tvCountryName = null;
        target.tvPhone = null;
        target.rlCountry = null;
        target.tvSmsCode = null;
        target.tv_tip = null;
        target.warningView = null;

        // Removes the anonymous listeners, which hold the target, from the views before the view
        // fields are dropped.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewTvGetMessage.setOnClickListener(null);
        viewTvGetMessage = null;
        viewTvCountryName.setOnClickListener(null);
        viewTvCountryName = null;
        viewTvBindAccount.setOnClickListener(null);
        viewTvBindAccount = null;
        viewTvPrivacy.setOnClickListener(null);
        viewTvPrivacy = null;
        viewTvService.setOnClickListener(null);
        viewTvService = null;
        viewIvSelectPrivacyLogin.setOnClickListener(null);
        viewIvSelectPrivacyLogin = null;
    }
}
