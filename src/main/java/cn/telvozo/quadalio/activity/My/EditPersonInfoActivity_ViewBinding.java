/*
 * Connects an EditPersonInfoActivity to the views of its inflated layout and later disconnects it.
 * The constructor looks up every required view by resource ID, casts it to the type the activity
 * field declares, and stores it in that field. For each clickable row or label it also installs a
 * debouncing listener that forwards to the activity's single onClick(View). References to those
 * clickable views are kept in this object's own fields, which unbind uses to detach the listeners.
 * Construction must happen on the main thread after the layout exists, and unbind may run only
 * once per instance.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

/**
 * Implements Unbinder so the owning activity can keep the returned object and release every
 * binding with one call to unbind().
 */
public class EditPersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set in the constructor and nulled first thing in
     * unbind, so a null here means the bindings were already cleared.
     */
    public EditPersonInfoActivity target;

    /**
     * Each view* field holds a View that received a click listener. This handle is separate from
     * the activity's fields, so unbind can still call setOnClickListener(null) on it after those
     * fields are nulled.
     */
    public View viewTvPreview;

    public View viewImgHead;

    public View viewRlBirthday;

    public View viewRlStature;

    public View viewRlWeight;

    public View viewRlEducation;

    public View viewRlProfession;

    public View viewRlIncome;

    public View viewRlAddr;

    public View viewRlHope;

    public View viewRlCar;

    public View viewRlFeeling;

    public View viewTvLabel;

    public View viewRlDeclaration;

    public View viewFlSyncAvatar;

    public View viewTvCheckText;

    public View viewLlSave;

    public View viewRlFinish;

    public View viewRlGender;

    public View viewRlSettlements;

    public View viewRlFriendsAge;

    public View viewRlFriendsHeight;

    public View viewRlIncomeFriends;

    /**
     * viewLlAudio, viewRlNick and viewRlBakFriends hold views that have a click handler but no
     * field on the activity, so these references are the only place the binding keeps them.
     */
    public View viewLlAudio;

    public View viewRlNick;

    public View viewRlBakFriends;

    /**
     * Binds against the activity's window decor view. The content view must already be set,
     * because otherwise the lookups below find nothing and throw.
     */
    @UiThread
    public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup runs against source. An ID missing from it aborts with an IllegalStateException
     * whose message includes the quoted description: a layout without R.id.tv_fage, for example,
     * fails with text naming field 'tv_fage'. A view of the wrong class fails the cast in the same
     * way. Activity fields are assigned as each lookup succeeds, so a failure partway leaves the
     * earlier fields set and the later ones untouched.
     */
    @UiThread
    public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
        // Kept for unbind, which clears the fields assigned below through this reference.
        this.target = target;

        // Scratch variable for each view that needs both a typed field and a click listener; it is
        // reassigned before every use.
        View view;
        // view_percent is stored as a plain View, so no cast is done and any view class with this
        // ID is accepted.
        target.view_percent = Utils.findRequiredView(source, R.id.view_percent, "field 'view_percent'");
        // Clickable views are first fetched untyped because the same object is used three ways:
        // cast into the activity field, kept in a view* field, and given a listener. The ID
        // tv_preview_ablum differs from the field name tvPreview. The description names both the
        // field and the onClick method for error messages.
        view = Utils.findRequiredView(source, R.id.tv_preview_ablum, "field 'tvPreview' and method 'onClick'");
        target.tvPreview = Utils.castView(view, R.id.tv_preview_ablum, "field 'tvPreview'", TextView.class);
        viewTvPreview = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, so a quick double tap reaches onClick once. The activity method
        // receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for views
        // that get no listener here.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onClick'");
        target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
        viewImgHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
        // Every clickable row below follows the same steps as tv_preview_ablum and calls the same
        // target.onClick. That method receives the row's view and is where each row's behaviour is
        // decided, so a new row also needs handling there.
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday' and method 'onClick'");
        target.rl_birthday = Utils.castView(view, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
        viewRlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
        // rl_photo_tips is cast to FrameLayout despite its rl_ prefix; the cast checks the class
        // used in the layout, not the name.
        target.rl_photo_tips = Utils.findRequiredViewAsType(source, R.id.rl_photo_tips, "field 'rl_photo_tips'", FrameLayout.class);
        target.tv_value_profile_percent = Utils.findRequiredViewAsType(source, R.id.tv_value_profile_percent, "field 'tv_value_profile_percent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_stature, "field 'rl_stature' and method 'onClick'");
        target.rl_stature = Utils.castView(view, R.id.rl_stature, "field 'rl_stature'", RelativeLayout.class);
        viewRlStature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_stature = Utils.findRequiredViewAsType(source, R.id.tv_stature, "field 'tv_stature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'onClick'");
        target.rl_weight = Utils.castView(view, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
        viewRlWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_education, "field 'rl_education' and method 'onClick'");
        target.rl_education = Utils.castView(view, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);
        viewRlEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_profession, "field 'rl_profession' and method 'onClick'");
        target.rl_profession = Utils.castView(view, R.id.rl_profession, "field 'rl_profession'", RelativeLayout.class);
        viewRlProfession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_income, "field 'rl_income' and method 'onClick'");
        target.rl_income = Utils.castView(view, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
        viewRlIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_addr, "field 'rl_addr' and method 'onClick'");
        target.rl_addr = Utils.castView(view, R.id.rl_addr, "field 'rl_addr'", RelativeLayout.class);
        viewRlAddr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_hope is bound before tv_hope and tv_addr. The lookups are independent, so their order
        // here does not change the result.
        view = Utils.findRequiredView(source, R.id.rl_hope, "field 'rl_hope' and method 'onClick'");
        target.rl_hope = Utils.castView(view, R.id.rl_hope, "field 'rl_hope'", RelativeLayout.class);
        viewRlHope = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_hope = Utils.findRequiredViewAsType(source, R.id.tv_hope, "field 'tv_hope'", TextView.class);
        target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'onClick'");
        target.rl_car = Utils.castView(view, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
        viewRlCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_feeling, "field 'rl_feeling' and method 'onClick'");
        target.rl_feeling = Utils.castView(view, R.id.rl_feeling, "field 'rl_feeling'", RelativeLayout.class);
        viewRlFeeling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_feeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'tv_feeling'", TextView.class);
        // tv_label is a clickable TextView rather than a row, yet it goes through the same onClick
        // as the rows.
        view = Utils.findRequiredView(source, R.id.tv_label, "field 'tv_label' and method 'onClick'");
        target.tv_label = Utils.castView(view, R.id.tv_label, "field 'tv_label'", TextView.class);
        viewTvLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lab_tags is a RecyclerView that is only looked up here; this class attaches no adapter
        // or layout manager to it.
        target.lab_tags = Utils.findRequiredViewAsType(source, R.id.lab_tags, "field 'lab_tags'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_declaration, "field 'rl_declaration' and method 'onClick'");
        target.rl_declaration = Utils.castView(view, R.id.rl_declaration, "field 'rl_declaration'", RelativeLayout.class);
        viewRlDeclaration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_description_content = Utils.findRequiredViewAsType(source, R.id.tv_description_content, "field 'tv_description_content'", TextView.class);
        // fl_sync_avatar gets a listener, while iv_sync_unselect and iv_sync_select, bound next,
        // get none.
        view = Utils.findRequiredView(source, R.id.fl_sync_avatar, "field 'fl_sync_avatar' and method 'onClick'");
        target.fl_sync_avatar = Utils.castView(view, R.id.fl_sync_avatar, "field 'fl_sync_avatar'", FrameLayout.class);
        viewFlSyncAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_sync_unselect = Utils.findRequiredViewAsType(source, R.id.iv_sync_unselect, "field 'iv_sync_unselect'", ImageView.class);
        target.iv_sync_select = Utils.findRequiredViewAsType(source, R.id.iv_sync_select, "field 'iv_sync_select'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_text, "field 'tv_check_text' and method 'onClick'");
        target.tv_check_text = Utils.castView(view, R.id.tv_check_text, "field 'tv_check_text'", TextView.class);
        viewTvCheckText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_commit and tv_commit1 are only stored, and this binding routes no clicks from them to
        // onClick. ll_save, bound next, does get a listener.
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        target.tv_commit1 = Utils.findRequiredViewAsType(source, R.id.tv_commit1, "field 'tv_commit1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onClick'");
        target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        viewLlSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_set_header = Utils.findRequiredViewAsType(source, R.id.ll_set_header, "field 'll_set_header'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rl_gender' and method 'onClick'");
        target.rl_gender = Utils.castView(view, R.id.rl_gender, "field 'rl_gender'", RelativeLayout.class);
        viewRlGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        // iv_video_status and iv_dec_status are stored for the activity to use; they get no
        // listener.
        target.iv_video_status = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'iv_video_status'", ImageView.class);
        target.iv_dec_status = Utils.findRequiredViewAsType(source, R.id.iv_dec_status, "field 'iv_dec_status'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_settlements, "field 'rl_settlements' and method 'onClick'");
        target.rl_settlements = Utils.castView(view, R.id.rl_settlements, "field 'rl_settlements'", RelativeLayout.class);
        viewRlSettlements = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_settlements = Utils.findRequiredViewAsType(source, R.id.tv_settlements, "field 'tv_settlements'", TextView.class);
        // rl_friends_age, rl_friends_height and rl_income_friends are each followed by the text
        // field bound for them: tv_fage, tv_fheight and tv_fincome.
        view = Utils.findRequiredView(source, R.id.rl_friends_age, "field 'rl_friends_age' and method 'onClick'");
        target.rl_friends_age = Utils.castView(view, R.id.rl_friends_age, "field 'rl_friends_age'", RelativeLayout.class);
        viewRlFriendsAge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_fage = Utils.findRequiredViewAsType(source, R.id.tv_fage, "field 'tv_fage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_friends_height, "field 'rl_friends_height' and method 'onClick'");
        target.rl_friends_height = Utils.castView(view, R.id.rl_friends_height, "field 'rl_friends_height'", RelativeLayout.class);
        viewRlFriendsHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_fheight = Utils.findRequiredViewAsType(source, R.id.tv_fheight, "field 'tv_fheight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_income_friends, "field 'rl_income_friends' and method 'onClick'");
        target.rl_income_friends = Utils.castView(view, R.id.rl_income_friends, "field 'rl_income_friends'", RelativeLayout.class);
        viewRlIncomeFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_fincome = Utils.findRequiredViewAsType(source, R.id.tv_fincome, "field 'tv_fincome'", TextView.class);
        // tv_bakinfo is cast to EditText, so the layout must use EditText or a subclass for this
        // ID despite the tv_ prefix.
        target.tv_bakinfo = Utils.findRequiredViewAsType(source, R.id.tv_bakinfo, "field 'tv_bakinfo'", EditText.class);
        // rootView and scrollView take the IDs rl_root and sv_con, whose names differ from the
        // fields. Renaming either side requires updating this line.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootView'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_con, "field 'scrollView'", ScrollView.class);
        // From here on the descriptions mention only the method. These three views are not stored
        // on the activity, only in the view* fields, so that their listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onClick'");
        viewLlAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onClick'");
        viewRlNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bak_friends, "method 'onClick'");
        viewRlBakFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPersonInfoActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets below, so the instance counts as unbound while the listeners
        // are still being removed.
        this.target = null;

        // Nulling these fields lets the activity drop its view references. Activity code that
        // reads them after unbind gets null.
        target.view_percent = null;
        target.tvPreview = null;
        target.rv_content = null;
        target.img_head = null;
        target.tvTitle = null;
        target.tv_name = null;
        target.tv_birthday = null;
        target.tv_constellation = null;
        target.rl_birthday = null;
        target.tv_audio = null;
        target.rl_photo_tips = null;
        target.tv_value_profile_percent = null;
        target.rl_stature = null;
        target.tv_stature = null;
        target.rl_weight = null;
        target.tv_weight = null;
        target.rl_education = null;
        target.tv_education = null;
        target.rl_profession = null;
        target.tv_profession = null;
        target.rl_income = null;
        target.tv_income = null;
        target.rl_addr = null;
        target.rl_hope = null;
        target.tv_hope = null;
        target.tv_addr = null;
        target.rl_car = null;
        target.tv_car = null;
        target.rl_feeling = null;
        target.tv_feeling = null;
        target.tv_label = null;
        target.lab_tags = null;
        target.rl_declaration = null;
        target.tv_description_content = null;
        target.fl_sync_avatar = null;
        target.iv_sync_unselect = null;
        target.iv_sync_select = null;
        target.tv_check_text = null;
        target.tv_commit = null;
        target.tv_commit1 = null;
        target.ll_save = null;
        target.rl_finish = null;
        target.ll_set_header = null;
        target.rl_gender = null;
        target.tv_gender = null;
        target.iv_video_status = null;
        target.iv_dec_status = null;
        target.rl_settlements = null;
        target.tv_settlements = null;
        target.rl_friends_age = null;
        target.tv_fage = null;
        target.rl_friends_height = null;
        target.tv_fheight = null;
        target.rl_income_friends = null;
        target.tv_fincome = null;
        target.tv_bakinfo = null;
        target.rootView = null;
        target.scrollView = null;

        // Listeners are removed through the view* fields because the activity fields are already
        // null at this point. Each anonymous listener captured target, so detaching it stops
        // clicks from reaching the activity after unbind.
        viewTvPreview.setOnClickListener(null);
        viewTvPreview = null;
        viewImgHead.setOnClickListener(null);
        viewImgHead = null;
        viewRlBirthday.setOnClickListener(null);
        viewRlBirthday = null;
        viewRlStature.setOnClickListener(null);
        viewRlStature = null;
        viewRlWeight.setOnClickListener(null);
        viewRlWeight = null;
        viewRlEducation.setOnClickListener(null);
        viewRlEducation = null;
        viewRlProfession.setOnClickListener(null);
        viewRlProfession = null;
        viewRlIncome.setOnClickListener(null);
        viewRlIncome = null;
        viewRlAddr.setOnClickListener(null);
        viewRlAddr = null;
        viewRlHope.setOnClickListener(null);
        viewRlHope = null;
        viewRlCar.setOnClickListener(null);
        viewRlCar = null;
        viewRlFeeling.setOnClickListener(null);
        viewRlFeeling = null;
        viewTvLabel.setOnClickListener(null);
        viewTvLabel = null;
        viewRlDeclaration.setOnClickListener(null);
        viewRlDeclaration = null;
        viewFlSyncAvatar.setOnClickListener(null);
        viewFlSyncAvatar = null;
        viewTvCheckText.setOnClickListener(null);
        viewTvCheckText = null;
        viewLlSave.setOnClickListener(null);
        viewLlSave = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewRlGender.setOnClickListener(null);
        viewRlGender = null;
        viewRlSettlements.setOnClickListener(null);
        viewRlSettlements = null;
        viewRlFriendsAge.setOnClickListener(null);
        viewRlFriendsAge = null;
        viewRlFriendsHeight.setOnClickListener(null);
        viewRlFriendsHeight = null;
        viewRlIncomeFriends.setOnClickListener(null);
        viewRlIncomeFriends = null;
        // These three views have no activity field, so removing the listener and dropping the
        // reference here is the only cleanup they receive.
        viewLlAudio.setOnClickListener(null);
        viewLlAudio = null;
        viewRlNick.setOnClickListener(null);
        viewRlNick = null;
        viewRlBakFriends.setOnClickListener(null);
        viewRlBakFriends = null;
    }
}
