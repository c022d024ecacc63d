package cn.telvozo.quadalio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyrofen.base.base.fragment.BaseColumnFragment;
import com.cyrofen.base.entity.channel.ChannelAuthEntity;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;

import account.UserSession;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.databinding.ActivityMaintabBinding;
import cn.telvozo.quadalio.fragment.TopJiaoYouFragment;
import cn.telvozo.quadalio.fragment.channel.ChannelFragment;
import cn.telvozo.quadalio.fragment.chat.ChatContactsFragment;
import cn.telvozo.quadalio.fragment.my.MyFragment;
import cn.telvozo.quadalio.wedgit.CommonTabLayout;

/**
 * The main screen the splash leaves for: the bottom tab bar (首页, the meet channel, 消息, 我的) over
 * the page of the selected tab, and a bar inviting a logged-out user to log in. Intent extras: "should_login" or
 * "account_removed" open the login screen; "restart" (sent with CLEAR_TOP after a mode or font
 * change) rebuilds the screen.
 */
public class MainTabActivity extends AppCompatActivity {
    private static final String TAB_TAG = "main_tab_";
    private static final int TAB_COUNT = 4;

    private ActivityMaintabBinding binding;
    private CommonTabLayout tabLayout;
    private int currentTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaintabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        buildTabs();
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("current_tab", 0));
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTabActivity.this, LoginActivity.class));
            }
        });
        binding.tvGuideText.setText(R.string.guide_login);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && intent.getBooleanExtra("restart", false)) {
            // A day/night choice (DarkThemeActivity: -1 system, 1 day, 2 night) comes with the restart.
            if (intent.hasExtra("new_mode")) {
                AppCompatDelegate.setDefaultNightMode(intent.getIntExtra("new_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
            }
            recreate();
            return;
        }
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.rlGuideLogin.setVisibility(UserSession.getInstance().isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab", currentTab);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("should_login", false) || intent.getBooleanExtra("account_removed", false)) {
            intent.removeExtra("should_login");
            intent.removeExtra("account_removed");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /** The tab bar (one tab per name of main_tabs) in the bottom bar, in the skin's colours. */
    private void buildTabs() {
        tabLayout = new CommonTabLayout(this);
        tabLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.accent));
        tabLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.accent));
        tabLayout.setTabTitles(getResources().getStringArray(R.array.main_tabs));
        tabLayout.setOnTabSelectListener(new CommonTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                Fragment tab = getSupportFragmentManager().findFragmentByTag(TAB_TAG + position);
                if (tab instanceof BaseColumnFragment) {
                    ((BaseColumnFragment) tab).onTabReselected();
                }
            }
        });
        binding.bottomTabLayout.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String colorMain = ConfigProvider.getInstance(this).getConfig().getBase_setting().getColor_main();
        if (!TextUtils.isEmpty(colorMain)) {
            BaseAttributeProcessor.apply(this, tabLayout, "tl_textSelectColor", "@" + R.color.color_main, colorMain);
            BaseAttributeProcessor.apply(this, tabLayout, "tl_indicator_color", "@" + R.color.color_main, colorMain);
        }
    }

    /** Shows the tab's page, made when the tab is first shown; the other pages stay, hidden. */
    private void selectTab(int index) {
        currentTab = index < 0 || index >= TAB_COUNT ? 0 : index;
        tabLayout.setCurrentTab(currentTab);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            Fragment tab = manager.findFragmentByTag(TAB_TAG + i);
            if (tab == null && i == currentTab) {
                transaction.add(R.id.fl_maintab, newTab(i), TAB_TAG + i);
            } else if (tab != null && i == currentTab) {
                transaction.show(tab);
            } else if (tab != null) {
                transaction.hide(tab);
            }
        }
        transaction.commitNow();
    }

    /** 首页: the home channel; the meet channel; 消息: the contacts; 我的: the user's own page. */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return ChannelFragment.newInstance(index, getResources().getInteger(R.integer.home_channel_id));
            case 1:
                return TopJiaoYouFragment.newInstance(index, getResources().getInteger(R.integer.meet_channel_id), false, new ChannelAuthEntity(), "");
            case 2:
                return new ChatContactsFragment();
            default:
                return new MyFragment();
        }
    }
}
