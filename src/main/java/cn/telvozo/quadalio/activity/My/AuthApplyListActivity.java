/*
 * Shows certification lists as pages under a tab strip, with one or two pages chosen by a type
 * value. init first reads type and permission from the query of a viewed link, sends users who are
 * not logged in to LoginActivity, and falls back to intent extras when no type was found. Types 0
 * and 3 shrink titles to one entry and hide the tabs. That step must come before the adapter is
 * built, because FragmentTabAdapter sizes itself from titles. Each page is a fragment created with
 * a type code and, for application lists, the permission string.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.fragment.my.AuthApplyListFragment;
import cn.telvozo.quadalio.fragment.my.AuthenticatedFragment;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

import com.cyrofen.base.base.BaseActivity;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;

import account.UserSession;

public class AuthApplyListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pai_participate_title)
    TextView pai_participate_title;
    /**
     * Tab titles. getCount reads this array's length, so its size decides how many pages the
     * adapter builds.
     */
    public String[] titles = {"认证申请列表", "已认证列表"};

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_apply_list);
        // Opened from a link: read type and permission from the query
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String type_str = uri.getQueryParameter("type");
                    // A non-numeric value makes Integer.valueOf throw, so the catch skips the
                    // permission read and type stays -1; the intent extras are then used below.
                    type = StringUtils.isEmpty(type_str) ? -1 : Integer.valueOf(type_str);
                    permission = uri.getQueryParameter("permission");
                }
            } catch (Exception e) {
            }
        }
        // The login check runs before ButterKnife.bind, so when it returns early the views are
        // never bound or touched.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        // type is still -1 when there was no link, or when the link's type was missing, empty,
        // unparsable or -1. TYPE then defaults to 1, which keeps both tabs.
        if (getIntent() != null && type == -1) {
            int intentType = 1;
            try {
                intentType = getIntent().getIntExtra("TYPE", 1);
            } catch (Exception e) {
            }
            type = intentType;
            permission = IntentExtras.getStringExtra(getIntent(), "permission");
        }

        if (type == 0) {
            pai_participate_title.setText("全部用户组");
            titles = new String[]{"认证申请列表"};
            tabLayout.setVisibility(View.GONE);
            divider_tab.setVisibility(View.GONE);
        } else if (type == 3) {
            pai_participate_title.setText("企业认证中心");
            titles = new String[]{"认证申请列表"};
            tabLayout.setVisibility(View.GONE);
            divider_tab.setVisibility(View.GONE);
        } else {
            // Any other type, such as 1 or a 2 taken from a link, keeps both titles and the tab
            // strip.
            pai_participate_title.setText("个人认证中心");
        }

        // Built only after titles is settled for this type, because the adapter's constructor
        // counts pages through getCount.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        viewpager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewpager);
        setUniversalTitle(pai_participate_title);
    }

    @Override
    public void setAppTheme() {

    }

    public class FragmentTabAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
            // With two titles the pages always use codes 1 and 2, whatever type was read. With one
            // title the code follows type: 0 stays 0, and anything else (only 3 reaches here)
            // gives 3. Example: type 3 leaves titles with length 1, so a single
            // AuthApplyListFragment is built with 3 and permission.
            if (getCount() > 1) {
                fragments.add(AuthApplyListFragment.newInstance(1, permission));
                fragments.add(AuthenticatedFragment.newInstance(2));
            } else {
                if (type == 0) {
                    fragments.add(AuthApplyListFragment.newInstance(0, permission));
                } else {
                    fragments.add(AuthApplyListFragment.newInstance(3, permission));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created once in the constructor, and getItem returns those same
            // instances.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        } // getPageTitle

    }

    public static final String AUTH_TYPE = "auth_type";
    /**
     * -1 means no type has been read yet; init replaces it from the link or from the intent.
     */
    public int type = -1;


    /**
     * Taken from the link query when a link set the type, otherwise from the intent extras, and
     * passed to application-list fragments.
     */
    public String permission;

    @BindView(R.id.divider_tab)
    View divider_tab;


    /**
     * Closes the screen through onBackPressed, which here only finishes the activity.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
