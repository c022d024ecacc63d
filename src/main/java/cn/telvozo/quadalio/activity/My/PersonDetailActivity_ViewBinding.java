/*
 * Connects a PersonDetailActivity to its layout with Butter Knife. The constructor finds each view
 * by id under a root view, casts it to the field's type and stores it on the activity. It also
 * attaches a click listener to ten views, all of which call the activity's one onClick method. Six
 * of those clickable views also fill an activity field; the other four are held only here. unbind,
 * called once on teardown, nulls every bound field, detaches every listener and drops the stored
 * views; a second call throws.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.Button;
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

public class PersonDetailActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. It is set in the constructor and cleared by unbind, which treats null as
     * already unbound.
     */
    public PersonDetailActivity target;

    /**
     * This field and the nine like it below keep each clickable view so unbind can remove its
     * listener, including the four views that have no activity field.
     */
    public View viewPhone;

    public View viewBirthday;

    public View viewSignature;

    public View viewAddress;

    public View viewUsername;

    public View viewAuth;

    public View viewFinish;

    public View viewGender;

    public View viewAvatar;

    public View viewLevel;

    @UiThread
    public PersonDetailActivity_ViewBinding(PersonDetailActivity activity) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window;
        // setContentView must already have run or every lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonDetailActivity_ViewBinding(final PersonDetailActivity activity, View view) {
        this.target = activity;
        // The quoted description only feeds the exception message when a lookup fails; it has no
        // effect on binding.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.img_head = Utils.findRequiredViewAsType(view, R.id.img_head, "field 'img_head'", ImageView.class);
        activity.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        activity.tvPhoneNum = Utils.findRequiredViewAsType(view, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        activity.tv_gender = Utils.findRequiredViewAsType(view, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        activity.tv_signature = Utils.findRequiredViewAsType(view, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        activity.tv_birthday = Utils.findRequiredViewAsType(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        activity.tv_username = Utils.findRequiredViewAsType(view, R.id.tv_username, "field 'tv_username'", TextView.class);
        activity.tv_percent = Utils.findRequiredViewAsType(view, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        // Found as a plain View first and cast separately, because the untyped reference is also
        // needed for viewPhone and for the listener.
        View phoneView = Utils.findRequiredView(view, R.id.phone_view, "field 'phone_view' and method 'onClick'");
        activity.phone_view = Utils.castView(phoneView, R.id.phone_view, "field 'phone_view'", RelativeLayout.class);
        this.viewPhone = phoneView;
        // DebouncingOnClickListener drops a click that arrives while an earlier click on this or
        // any other debounced view is still being handled, so a quick double tap reaches onClick
        // once.
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view through unchanged; since every listener here calls the
                // same method, the activity must tell the rows apart from v itself.
                activity.onClick(v);
            }
        });
        View birthdayView = Utils.findRequiredView(view, R.id.birthday_view, "field 'birthday_view' and method 'onClick'");
        activity.birthday_view = Utils.castView(birthdayView, R.id.birthday_view, "field 'birthday_view'", RelativeLayout.class);
        this.viewBirthday = birthdayView;
        birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View signatureView = Utils.findRequiredView(view, R.id.signature_view, "field 'signature_view' and method 'onClick'");
        activity.signature_view = Utils.castView(signatureView, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
        this.viewSignature = signatureView;
        signatureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.btn_next = Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btn_next'", Button.class);
        View addressView = Utils.findRequiredView(view, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
        activity.rlAddress = Utils.castView(addressView, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        this.viewAddress = addressView;
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.imvUserNameForward = Utils.findRequiredViewAsType(view, R.id.icon_username_forward, "field 'imvUserNameForward'", ImageView.class);
        activity.tvRename = Utils.findRequiredViewAsType(view, R.id.tv_rename, "field 'tvRename'", TextView.class);
        View usernameView = Utils.findRequiredView(view, R.id.rl_username, "field 'rlUsername' and method 'onClick'");
        activity.rlUsername = Utils.castView(usernameView, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
        this.viewUsername = usernameView;
        usernameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.ll_auth_list = Utils.findRequiredViewAsType(view, R.id.ll_auth_list, "field 'll_auth_list'", LinearLayout.class);
        // Bound without a class check, so these line views may be any View subtype.
        activity.v_long_line = Utils.findRequiredView(view, R.id.v_long_line, "field 'v_long_line'");
        activity.v_short_line = Utils.findRequiredView(view, R.id.v_short_line, "field 'v_short_line'");
        activity.register_time = Utils.findRequiredViewAsType(view, R.id.register_time, "field 'register_time'", RelativeLayout.class);
        activity.tv_register_name = Utils.findRequiredViewAsType(view, R.id.tv_register_name, "field 'tv_register_name'", TextView.class);
        activity.tv_register_time = Utils.findRequiredViewAsType(view, R.id.tv_register_time, "field 'tv_register_time'", TextView.class);
        activity.rl_item_chat = Utils.findRequiredViewAsType(view, R.id.rl_item_chat, "field 'rl_item_chat'", RelativeLayout.class);
        activity.ivAudit = Utils.findRequiredViewAsType(view, R.id.iv_audit_person_detail, "field 'ivAudit'", ImageView.class);
        activity.lineAuth = Utils.findRequiredView(view, R.id.auth_line, "field 'lineAuth'");
        View authView = Utils.findRequiredView(view, R.id.auth_view, "field 'rlAuth' and method 'onClick'");
        activity.rlAuth = Utils.castView(authView, R.id.auth_view, "field 'rlAuth'", RelativeLayout.class);
        this.viewAuth = authView;
        authView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.ivAuth = Utils.findRequiredViewAsType(view, R.id.icon_auth, "field 'ivAuth'", ImageView.class);
        activity.tvAuth = Utils.findRequiredViewAsType(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        activity.levelTv = Utils.findRequiredViewAsType(view, R.id.tv_level, "field 'levelTv'", TextView.class);
        // Bound for the click only: the activity keeps no field for this view, so viewFinish is
        // the one handle unbind can use.
        View finishView = Utils.findRequiredView(view, R.id.rl_finish, "method 'onClick'");
        this.viewFinish = finishView;
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // Gender, avatar and level below follow the same click-only pattern as rl_finish.
        View genderView = Utils.findRequiredView(view, R.id.gender_view, "method 'onClick'");
        this.viewGender = genderView;
        genderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View avatarView = Utils.findRequiredView(view, R.id.avatar_view, "method 'onClick'");
        this.viewAvatar = avatarView;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View levelView = Utils.findRequiredView(view, R.id.level_view, "method 'onClick'");
        this.viewLevel = levelView;
        levelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target locally and fails fast if it is already null, which is how a repeated
        // unbind is detected.
        PersonDetailActivity b1 = this.target;
        if (b1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here marks the binding as spent for any later unbind call.
        this.target = null;
        // Drops the activity's view references, so after unbinding the activity holds no view from
        // this layout.
        b1.tvTitle = null;
        b1.img_head = null;
        b1.tvPhone = null;
        b1.tvPhoneNum = null;
        b1.tv_gender = null;
        b1.tv_signature = null;
        b1.tv_birthday = null;
        b1.tv_username = null;
        b1.tv_percent = null;
        b1.phone_view = null;
        b1.birthday_view = null;
        b1.signature_view = null;
        b1.btn_next = null;
        b1.rlAddress = null;
        b1.imvUserNameForward = null;
        b1.tvRename = null;
        b1.rlUsername = null;
        b1.ll_auth_list = null;
        b1.v_long_line = null;
        b1.v_short_line = null;
        b1.register_time = null;
        b1.tv_register_name = null;
        b1.tv_register_time = null;
        b1.rl_item_chat = null;
        b1.ivAudit = null;
        b1.lineAuth = null;
        b1.rlAuth = null;
        b1.ivAuth = null;
        b1.tvAuth = null;
        b1.levelTv = null;
        // Each anonymous listener captured the activity, so removing it breaks the link from the
        // view back to the activity; the stored view is then cleared too.
        this.viewPhone.setOnClickListener(null);
        this.viewPhone = null;
        this.viewBirthday.setOnClickListener(null);
        this.viewBirthday = null;
        this.viewSignature.setOnClickListener(null);
        this.viewSignature = null;
        this.viewAddress.setOnClickListener(null);
        this.viewAddress = null;
        this.viewUsername.setOnClickListener(null);
        this.viewUsername = null;
        this.viewAuth.setOnClickListener(null);
        this.viewAuth = null;
        this.viewFinish.setOnClickListener(null);
        this.viewFinish = null;
        this.viewGender.setOnClickListener(null);
        this.viewGender = null;
        this.viewAvatar.setOnClickListener(null);
        this.viewAvatar = null;
        this.viewLevel.setOnClickListener(null);
        this.viewLevel = null;
    }
}
