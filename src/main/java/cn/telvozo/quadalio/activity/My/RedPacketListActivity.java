/*
 * Shows red packets in two swipeable tabs, activity packets on page 0 and cash packets on page 1,
 * using a ViewPager driven by RedPacketPagerAdapter and linked to a PagerSlidingTabStrip. Callers
 * open it through naveToActivity with a URL; initView reads an optional int extra "type" to pick
 * the starting tab and shows a tip bar whose button opens that URL in SystemWebviewActivity. Views
 * are bound by ButterKnife in init before initView touches them.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.fragment.packet.RedPacketActivitiesFragment;
import cn.telvozo.quadalio.fragment.packet.RedPacketShareFragment;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.qfui.rlayout.RTextView;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.StringUtils;

import listener.SingleClickListener;

/**
 * 红包页面
 *
 */
public class RedPacketListActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.tv_button)
    RTextView tv_button;


    /**
     * Created in initView; it caches one instance of each fragment for reuse.
     */
    public RedPacketPagerAdapter pagerAdapter;


    /**
     * Only "url" is set here, so screens opened this way start on page 0 because "type" stays 0.
     */
    public static void naveToActivity(Context context, String url) {
        Intent intent = new Intent(context, RedPacketListActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_list);

        // Must run before initView, which reads the bound toolbar, pager and tip views.
        ButterKnife.bind(this);
        setSlideBack(); //支持右划返回
        initView();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initView() {
        setBaseBackToolbar(toolbar, mContext.getResources().getString(R.string.red_packet_list));
        int type = 0;
        if (getIntent() != null) {
            Intent intent = getIntent();
            try {
                // Any failure reading the extra is ignored and leaves type at 0, the first tab.
                type = intent.getIntExtra("type", 0);
            } catch (Exception e) {

            }

        }
        pagerAdapter = new RedPacketPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping between them.
        vpContent.setOffscreenPageLimit(2);

        tabLayout.setViewPager(vpContent);
        // Example: type 3 or -1 both select page 1; only 0 or a missing extra stays on page 0.
        if (type != 0) {//参数：type  非0：现金红包
            vpContent.setCurrentItem(1);
        }
        setUniversalTitle(tvTitle);


        String url = IntentExtras.getStringExtra(getIntent(), "url");

        // An empty URL hides the tip bar entirely, so the button never gets a listener.
        if (StringUtils.isEmpty(url)) {
            rl_tip.setVisibility(View.GONE);
        } else {
            rl_tip.setVisibility(View.VISIBLE);
            tv_button.setOnClickListener(new SingleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // The web page is started from the activity currently on top of ActivityStack,
                    // with the URL passed under the key "url".
                    Intent intent = new Intent(ActivityStack.getContext(), SystemWebviewActivity.class);
                    intent.putExtras(bundle);
                    ActivityStack.instance.getTopActivity().startActivity(intent);
                }
            });
        }
    }


    public class RedPacketPagerAdapter extends FragmentStatePagerAdapter {
        public RedPacketActivitiesFragment activitiesFragment;
        public RedPacketShareFragment shareFragment;
        /**
         * The array length sets the page count of 2, and its order must match the positions
         * handled in getItem.
         */
        public String[] pageTitles = new String[]{"活动红包", "现金红包"};

        public RedPacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 1, including 0, fall through to the activities fragment; each
            // fragment is created lazily once and the same instance is returned afterwards.
            switch (position) {

                case 1:

                    if (shareFragment == null) {
                        shareFragment = RedPacketShareFragment.newInstance();
                    }
                    return shareFragment;

                case 0:

                default:

                    if (activitiesFragment == null) {
                        activitiesFragment = RedPacketActivitiesFragment.newInstance();
                    }
                    return activitiesFragment;

            }
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public void restoreState(@Nullable Parcelable parcelable, @Nullable ClassLoader loader) {
            // 忽略恢复状态时的异常
            try {
                super.restoreState(parcelable, loader);
            } catch (Exception e) {
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment f = (Fragment) object;
            // After the superclass handles the page, the fragment is also removed through its own
            // FragmentManager in a separate transaction.
            FragmentTransaction trans = f.getFragmentManager().beginTransaction();
            trans.remove(f);
            trans.commit();
        }


    }


}
