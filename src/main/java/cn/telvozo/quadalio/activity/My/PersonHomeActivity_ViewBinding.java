/*
 * Connects a PersonHomeActivity to its layout with Butter Knife. The constructor takes the
 * activity as view and the root as source, looks up each id, casts it and stores it on the
 * activity. It then wires six clickable views to the activity's onClick through debounced
 * listeners. Five of these also get an activity field, while rl_finish is held only in viewFinish.
 * unbind, called once, nulls the activity's fields, removes each listener and drops the stored
 * views; calling it again throws.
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

import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.base.wedgit.myscrolllayout.ScrollableLayout;
import com.cyrofen.qfui.rlayout.RImageView;
import com.cyrofen.qfui.tablelayout.QFSlidingTabLayout;

public class PersonHomeActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; it is null after unbind, which uses it to detect a second call.
     */
    public PersonHomeActivity target;

    /**
     * This field and the five below hold each clickable view so unbind can detach its listener
     * without going through the activity.
     */
    public View viewShare;

    public View viewFollow;

    public View viewSayhi;

    public View viewGift;

    public View viewActive;

    public View viewFinish;

    @UiThread
    public PersonHomeActivity_ViewBinding(PersonHomeActivity view) {
        // Roots the lookup at the window's decor view, so setContentView must already have run for
        // the ids to be found.
        this(view, view.getWindow().getDecorView());
    }

    @UiThread
    public PersonHomeActivity_ViewBinding(final PersonHomeActivity view, View source) {
        this.target = view;
        // findRequiredViewAsType already returns the requested type; the value is held as a View
        // and cast back, which gives the same result as a direct assignment.
        View headerView = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rv_header'", RecyclerView.class);
        view.rv_header = (RecyclerView) headerView;
        View scrollView = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
        view.scrollableLayout = (ScrollableLayout) scrollView;
        View tabsView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", QFSlidingTabLayout.class);
        view.mPagerSlidingTabStrip = (QFSlidingTabLayout) tabsView;
        View pagerView = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        view.mViewPager = (ViewPager) pagerView;
        View titleView = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);
        view.rl_title = (LinearLayout) titleView;
        // A plain findRequiredView with no type check, so these fields accept any View.
        view.topSpace = Utils.findRequiredView(source, R.id.space_company, "field 'topSpace'");
        view.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
        view.divider_bottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
        // The raw view is kept in shareView because it serves three uses: the typed field,
        // viewShare for unbind, and the listener.
        View shareView = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
        view.rl_share = Utils.castView(shareView, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        this.viewShare = shareView;
        // Debounced, so a rapid second tap on this or any other debounced view is dropped until
        // the first tap has been handled; the tapped view is forwarded to the activity's onClick.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                view.onClick(v);
            }
        });
        view.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
        view.iv_black_msg = Utils.findRequiredViewAsType(source, R.id.iv_black_msg, "field 'iv_black_msg'", ImageView.class);
        view.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
        view.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
        view.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
        view.ivTopAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivTopAvatar'", ImageView.class);
        View followView = Utils.findRequiredView(source, R.id.bt_care_top, "field 'btTopFollow' and method 'onClick'");
        // Cast to VariableStateButton, so the layout must declare that class at this id or the
        // cast throws.
        view.btTopFollow = Utils.castView(followView, R.id.bt_care_top, "field 'btTopFollow'", VariableStateButton.class);
        this.viewFollow = followView;
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                view.onClick(v);
            }
        });
        view.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
        view.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
        view.flShopContainer = Utils.findRequiredViewAsType(source, R.id.fl_shop_container, "field 'flShopContainer'", FrameLayout.class);
        View activeLayout = Utils.findRequiredViewAsType(source, R.id.view_active_company, "field 'activeView'", LinearLayout.class);
        view.activeView = (LinearLayout) activeLayout;
        View sayhiView = Utils.findRequiredView(source, R.id.iv_sayhi_company, "field 'ivSayhi' and method 'onClick'");
        // Sayhi, gift and active are each cast to RImageView, so the layout's views at these ids
        // must be that class.
        view.ivSayhi = Utils.castView(sayhiView, R.id.iv_sayhi_company, "field 'ivSayhi'", RImageView.class);
        this.viewSayhi = sayhiView;
        sayhiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                view.onClick(v);
            }
        });
        View giftView = Utils.findRequiredView(source, R.id.iv_gift_company, "field 'ivGift' and method 'onClick'");
        view.ivGift = Utils.castView(giftView, R.id.iv_gift_company, "field 'ivGift'", RImageView.class);
        this.viewGift = giftView;
        giftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                view.onClick(v);
            }
        });
        View activeButton = Utils.findRequiredView(source, R.id.iv_active_company, "field 'ivActive' and method 'onClick'");
        view.ivActive = Utils.castView(activeButton, R.id.iv_active_company, "field 'ivActive'", RImageView.class);
        this.viewActive = activeButton;
        activeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                view.onClick(v);
            }
        });
        // No activity field here; only the click is bound, so viewFinish is the only reference
        // this binding keeps to the view.
        View finishView = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        this.viewFinish = finishView;
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                view.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy, then checks for null, so a second unbind throws instead of repeating
        // the clearing.
        PersonHomeActivity view = this.target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding as spent.
        this.target = null;
        view.rv_header = null;
        view.scrollableLayout = null;
        view.mPagerSlidingTabStrip = null;
        view.mViewPager = null;
        view.rl_title = null;
        view.topSpace = null;
        view.cl_root = null;
        view.divider_bottom = null;
        view.rl_share = null;
        view.ll_blacklist = null;
        view.iv_black_msg = null;
        view.tv_black_msg = null;
        view.icon_arrow_left = null;
        view.icon_more = null;
        view.ivTopAvatar = null;
        view.btTopFollow = null;
        view.tv_title_username = null;
        view.tv_title_bakname = null;
        view.flShopContainer = null;
        view.activeView = null;
        view.ivSayhi = null;
        view.ivGift = null;
        view.ivActive = null;
        // Each removed listener captured the activity, so clearing it cuts the link from these
        // views back to the activity through the listener.
        this.viewShare.setOnClickListener(null);
        this.viewShare = null;
        this.viewFollow.setOnClickListener(null);
        this.viewFollow = null;
        this.viewSayhi.setOnClickListener(null);
        this.viewSayhi = null;
        this.viewGift.setOnClickListener(null);
        this.viewGift = null;
        this.viewActive.setOnClickListener(null);
        this.viewActive = null;
        this.viewFinish.setOnClickListener(null);
        this.viewFinish = null;
    }
}
