/*
 * Wires the phone-binding screen's views into the activity's fields and sends clicks from three
 * buttons to its onClick method, using ButterKnife's helpers. The constructor finds each view by
 * resource id under a root view and casts it to the field's declared type. A view that is missing
 * or of the wrong type throws an exception whose message includes the quoted field description.
 * The three clickable views are also kept here so that unbind can detach their listeners. unbind
 * clears every bound field on the target and then the listeners, and it may run only once.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, which also marks the bindings as
     * already cleared.
     */
    public BindPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    public View viewBtnSendSms;

    public View viewBtnBind;

    public View viewBtnFinish;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups will throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ll_pic_code = Utils.findRequiredViewAsType(source, R.id.ll_pic_code, "field 'll_pic_code'", LinearLayout.class);
        target.edit_check = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'edit_check'", EditText.class);
        target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
        // The description string only appears in the exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btn_send_sms' and method 'onClick'");
        // castView checks that the view found above is a Button and throws with the description if
        // it is not.
        target.btn_send_sms = Utils.castView(view, R.id.btn_send_sms, "field 'btn_send_sms'", Button.class);
        viewBtnSendSms = view;
        // ButterKnife's debouncing listener drops a click that arrives before an earlier click has
        // been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'onClick'");
        target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", Button.class);
        viewBtnBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.edit_sms_code = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'edit_sms_code'", TextView.class);
        target.ll_change_pic = Utils.findRequiredViewAsType(source, R.id.ll_change_pic, "field 'll_change_pic'", LinearLayout.class);
        target.ll_manager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'll_manager'", LinearLayout.class);
        target.ll_national = Utils.findRequiredViewAsType(source, R.id.ll_national, "field 'll_national'", LinearLayout.class);
        target.tv_national = Utils.findRequiredViewAsType(source, R.id.tv_national, "field 'tv_national'", TextView.class);
        target.tv_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tv_phone_title'", TextView.class);
        // These views are bound as plain View with no type check, so any widget with these ids is
        // accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.divider_national = Utils.findRequiredView(source, R.id.divider_national, "field 'divider_national'");
        target.divider_phone = Utils.findRequiredView(source, R.id.divider_phone, "field 'divider_phone'");
        target.divider_pic_code = Utils.findRequiredView(source, R.id.divider_pic_code, "field 'divider_pic_code'");
        target.divider_sms_code = Utils.findRequiredView(source, R.id.divider_sms_code, "field 'divider_sms_code'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // This button has no field on the activity, so the only reference to it is the one kept
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
        viewBtnFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind hits this check, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_pic_code = null;
        target.edit_check = null;
        target.img_check = null;
        target.btn_send_sms = null;
        target.btn_bind = null;
        target.edit_phone = null;
        target.edit_sms_code = null;
        target.ll_change_pic = null;
        target.ll_manager = null;
        target.ll_national = null;
        target.tv_national = null;
        target.tv_phone_title = null;
        target.line = null;
        target.divider_national = null;
        target.divider_phone = null;
        target.divider_pic_code = null;
        target.divider_sms_code = null;
        target.tvTitle = null;
        target.tvVerifyCode = null;
        target.tvManager = null;
        target.tv_tip = null;

        // Listeners are removed after the fields are cleared, so a click arriving later can no
        // longer reach target.onClick.
        viewBtnSendSms.setOnClickListener(null);
        viewBtnSendSms = null;
        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;

    }
}
