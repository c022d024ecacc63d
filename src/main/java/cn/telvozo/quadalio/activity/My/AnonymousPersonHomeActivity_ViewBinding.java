/*
 * Binds the views of an AnonymousPersonHomeActivity layout to the activity's fields and wires two
 * click targets to its onClick, then undoes all of this in unbind. The constructor finds each view
 * by id under a source view and assigns it, so the layout must contain every listed id or
 * construction fails. unbind may run only once. After it, the activity's fields are null, and the
 * two click views no longer hold listeners that reach the activity.
 */
package cn.telvozo.quadalio.activity.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

import com.cyrofen.base.wedgit.myscrolllayout.ScrollableLayout;

public class AnonymousPersonHomeActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields. Setting it to null marks the binding as
     * spent.
     */
    public AnonymousPersonHomeActivity target;

    /**
     * Kept only so unbind can remove their click listeners; rl_finish has no field on the activity
     * to reach it through.
     */
    public View shareView;
    public View finishView;

    @UiThread
    public AnonymousPersonHomeActivity_ViewBinding(AnonymousPersonHomeActivity target) {
        // The decor view is the window's top view, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnonymousPersonHomeActivity_ViewBinding(final AnonymousPersonHomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another class, and
        // the quoted text names the field in that error.
        target.rv_header = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rv_header'", RecyclerView.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);
        // Field names and ids need not match: topSpace comes from space_company, and ll_sayhi from
        // view_active_company.
        target.topSpace = Utils.findRequiredView(source, R.id.space_company, "field 'topSpace'");
        target.ll_sayhi = Utils.findRequiredViewAsType(source, R.id.view_active_company, "field 'll_sayhi'", LinearLayout.class);
        target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
        target.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
        // One lookup serves both the rl_share field and its click handler. The description names
        // both uses, so a missing view reports each of them.
        View view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
        target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        shareView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
        target.iv_black_msg = Utils.findRequiredViewAsType(source, R.id.iv_black_msg, "field 'iv_black_msg'", ImageView.class);
        target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
        target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
        target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
        target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
        target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
        target.flShopContainer = Utils.findRequiredViewAsType(source, R.id.fl_shop_container, "field 'flShopContainer'", FrameLayout.class);
        // rl_finish is looked up only for its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        finishView = view;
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
        AnonymousPersonHomeActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_header = null;
        target.scrollableLayout = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.rl_title = null;
        target.topSpace = null;
        target.ll_sayhi = null;
        target.cl_root = null;
        target.divider_bottom = null;
        target.rl_share = null;
        target.ll_blacklist = null;
        target.iv_black_msg = null;
        target.tv_black_msg = null;
        target.icon_arrow_left = null;
        target.icon_more = null;
        target.tv_title_username = null;
        target.tv_title_bakname = null;
        target.flShopContainer = null;

        // Listeners are removed because these views can outlive the binding, and each listener
        // holds the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
