/*
 * Binds the four views of SettingRewardActivity to its annotated fields in ButterKnife style. The
 * constructor looks up each view by id under a root view and assigns it to the activity. unbind
 * then sets those fields to null, and it can run only once.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class SettingRewardActivity_ViewBinding implements Unbinder {
    public SettingRewardActivity target;

    @UiThread
    public SettingRewardActivity_ViewBinding(SettingRewardActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingRewardActivity_ViewBinding(SettingRewardActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name goes
        // into that error message.
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.reward_content = Utils.findRequiredViewAsType(source, R.id.reward_content, "field 'reward_content'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingRewardActivity target = this.target;
        // A second call throws because target was set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the binding's reference before clearing the fields, so the activity is no longer
        // held by this object.
        this.target = null;

        target.rl_finish = null;
        target.tv_toolbar_title = null;
        target.btn_save = null;
        target.reward_content = null;

    }
}
