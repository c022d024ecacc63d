/*
 * Shows pages from GiftListPagerAdapter for the uid in the intent, with tabs over the pager. A
 * header is filled from PopularityInfoEvent posts on the app bus. init inflates the layout and
 * binds the views before initView registers on the bus and wires the pager and clicks; onDestroy
 * unregisters. Page changes go back out on the bus as PageSelectedEvent.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.fragment.adapter.GiftListPagerAdapter;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import image.ImageLoader;

import event.PageSelectedEvent;
import event.PopularityInfoEvent;

import account.UserSession;

public class PopularityListActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.imv_vip)
    ImageView imv_vip;
    @BindView(R.id.ll_go_support)
    LinearLayout ll_go_support;
    public GiftListPagerAdapter pagerAdapter;

    @BindView(R.id.rl_bottom_layout)
    RelativeLayout rl_bottom_layout;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_nologin_text)
    TextView tv_nologin_text;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Stored from each PopularityInfoEvent in both login states; until the first event arrives,
     * tv_right does nothing.
     */
    public String url;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private void initView() {
        // Checks first so that a repeated initView does not register this activity twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // A missing extra gives 0, which is then compared with the session uid like any other
        // value.
        int uid = getIntent().getIntExtra("uid", 0);
        // The cast requires the pager's parent to be a FrameLayout; any other parent gives
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.vp_content.getLayoutParams();
        // Viewing one's own list hides the bottom support bar
        if (uid == UserSession.getInstance().getUid()) {
            this.rl_bottom_layout.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        } else {
            this.rl_bottom_layout.setVisibility(View.VISIBLE);
            // Leaves 66 dp, converted to pixels, below the pager where the bottom bar is shown;
            // your own list uses 0 because the bar is gone.
            layoutParams.bottomMargin = ScreenUtils.dpToPx(this, 66.0f);
        }
        this.pagerAdapter = new GiftListPagerAdapter(getSupportFragmentManager(), uid);
        this.vp_content.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.vp_content);
        this.rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopularityListActivity.this.finish();
            }
        });
        this.vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Only selection is reported, since the scroll callbacks above are empty; the page
                // index is broadcast for any bus subscriber.
                MyApplication.getBus().post(new PageSelectedEvent(position));
            }
        });
        this.ll_go_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to login and this screen stays open. A logged-in user
                // returns result -1 (RESULT_OK) to the caller and the screen closes.
                if (!UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(PopularityListActivity.this, LoginActivity.class);
                    PopularityListActivity.this.startActivity(intent);
                } else {
                    PopularityListActivity.this.setResult(-1);
                    PopularityListActivity.this.finish();
                }
            }
        });
        this.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped while url is empty, so a tap before any event has no effect.
                if (!StringUtils.isEmpty(PopularityListActivity.this.url)) {
                    Intent intent = new Intent(PopularityListActivity.this, SystemWebviewActivity.class);
                    intent.putExtra("url", PopularityListActivity.this.url);
                    PopularityListActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void init(Bundle bundle) {
        // Order matters: the layout must exist before ButterKnife.bind, and binding must finish
        // before initView reads the bound fields.
        setContentView(R.layout.activity_popularity_list);
        ButterKnife.bind(this);
        setSlideBack();
        initView();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller sees the default cancelled result, unlike with
        // the support button.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Login state is read when each event arrives, so the header follows the current session.
     */
    public void onEvent(PopularityInfoEvent event) {
        if (!UserSession.getInstance().isLogin()) {
            this.tv_num.setVisibility(View.GONE);
            this.tv_content.setVisibility(View.GONE);
            this.tv_name.setVisibility(View.GONE);
            this.imv_vip.setVisibility(View.GONE);
            this.tv_nologin_text.setVisibility(View.VISIBLE);
            this.tv_nologin_text.setText(event.getContent());
            // Logged out: a fixed placeholder image replaces the avatar and the event's content
            // shows as the prompt text.
            ImageLoader.instance.loadResource(this.img_head, R.mipmap.image_no_login);
            this.url = event.getUrl();
            return;
        }
        this.tv_num.setVisibility(View.VISIBLE);
        this.tv_content.setVisibility(View.VISIBLE);
        this.tv_name.setVisibility(View.VISIBLE);
        this.imv_vip.setVisibility(View.VISIBLE);
        this.tv_nologin_text.setVisibility(View.GONE);
        this.tv_num.setText(event.getNum());
        // String concatenation turns the avatar into text; a null value becomes the text "null".
        AvatarImageLoader.instance.loadAvatar(this.img_head, "" + event.getAvatar());
        this.tv_content.setText(event.getContent());
        // The name label always shows the same fixed text and ignores the event.
        TextView nameView = this.tv_name;
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("我");
        stringBuilder1.append("");
        nameView.setText(stringBuilder1.toString());
        // Only a vip value of 1 keeps the badge; any other value hides it again after the VISIBLE
        // set above.
        if (event.getVip() == 1) {
            this.imv_vip.setVisibility(View.VISIBLE);
        } else {
            this.imv_vip.setVisibility(View.GONE);
        }
        this.url = event.getUrl();
    }

    @Override
    public void setAppTheme() {}
}
