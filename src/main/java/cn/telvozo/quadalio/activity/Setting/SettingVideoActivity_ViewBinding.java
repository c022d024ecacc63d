/*
 * Binds the back row, toolbar and toggle of SettingVideoActivity to its annotated fields in
 * ButterKnife style. The constructor finds each view by id under a root view and assigns it.
 * unbind clears the fields and can run only once.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.ToggleButton;

public class SettingVideoActivity_ViewBinding implements Unbinder {
    public SettingVideoActivity target;

    @UiThread
    public SettingVideoActivity_ViewBinding(SettingVideoActivity target) {
        // Uses the decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingVideoActivity_ViewBinding(SettingVideoActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the given class; the quoted field name
        // is used in that message.
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.btn_video = Utils.findRequiredViewAsType(source, R.id.setting_video_togglebutton, "field 'btn_video'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingVideoActivity target = this.target;
        // Calling unbind again after the bindings are cleared throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_finish = null;
        target.toolbar = null;
        target.btn_video = null;

    }
}
