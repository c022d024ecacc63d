package cn.telvozo.quadalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.databinding.ActivityMaintabBinding;

/**
 * The main screen the splash leaves for: the bottom tab bar over a content area that is empty
 * for now, and a bar inviting a logged-out user to log in. Intent extras: "should_login" or
 * "account_removed" open the login screen; "restart" (sent with CLEAR_TOP after a mode or font
 * change) rebuilds the screen.
 */
public class MainTabActivity extends AppCompatActivity {
    private ActivityMaintabBinding binding;
    private final List<TextView> tabViews = new ArrayList<>();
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

    /** One text tab per name of main_tabs, side by side in the bottom bar. */
    private void buildTabs() {
        View bar = binding.bottomTabLayout;
        if (!(bar instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabBar = (ViewGroup) bar;
        tabBar.removeAllViews();
        tabViews.clear();
        String[] names = getResources().getStringArray(R.array.main_tabs);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabViews.size()) {
            index = 0;
        }
        currentTab = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.accent : R.color.text_secondary));
            tabViews.get(i).setSelected(i == index);
        }
    }
}
