/*
 * ButterKnife-style binder for PersonBgChangeActivity that fills its pager, two click areas, title
 * text and toolbar fields from the layout, and nulls them on unbind.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;

public class PersonBgChangeActivity_ViewBinding implements Unbinder {
    public PersonBgChangeActivity target;

    @UiThread
    public PersonBgChangeActivity_ViewBinding(PersonBgChangeActivity target) {
        // Looks views up under the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonBgChangeActivity_ViewBinding(PersonBgChangeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type, so layout mismatches
        // surface at bind time.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_change = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rl_change'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonBgChangeActivity target = this.target;
        // Nulling target first makes any later unbind throw instead of acting on a cleared
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.rl_finish = null;
        target.rl_change = null;
        target.tv_title = null;
        target.toolbar = null;
    }
}
