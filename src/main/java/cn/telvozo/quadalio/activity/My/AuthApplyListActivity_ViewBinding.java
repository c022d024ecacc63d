/*
 * Finds the five views named by the activity's @BindView fields under a source view and assigns
 * them, then sets them back to null in unbind. A missing id makes construction fail, and a second
 * unbind throws.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

public class AuthApplyListActivity_ViewBinding implements Unbinder {
    public AuthApplyListActivity target;

    @UiThread
    public AuthApplyListActivity_ViewBinding(AuthApplyListActivity target) {
        // The decor view lets the lookups span the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthApplyListActivity_ViewBinding(AuthApplyListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.pai_participate_title = Utils.findRequiredViewAsType(source, R.id.pai_participate_title, "field 'pai_participate_title'", TextView.class);
        // Looked up as a plain View because the activity only toggles its visibility.
        target.divider_tab = Utils.findRequiredView(source, R.id.divider_tab, "field 'divider_tab'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthApplyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means the check above catches any later call.
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.pai_participate_title = null;
        target.divider_tab = null;
    }
}
