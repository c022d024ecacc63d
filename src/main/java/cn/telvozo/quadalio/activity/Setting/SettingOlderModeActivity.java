/*
 * Lets the user pick between standard and older display mode, where older mode stores the
 * "is_old_mode" flag and uses a larger font scale. init reads the stored flag into both
 * initialOldMode and oldMode and marks the current row with its arrow. Tapping a row changes only
 * the in-memory oldMode and the arrows. The swipe, the back row and the back key all go through
 * onBackPressed, which saves a changed choice, sets the font scale and restarts MainTabActivity
 * before finishing.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.R;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.wedgit.SharePosterDialog;
import com.cyrofen.base.wedgit.slideback.SwipePanel;

import prefs.PreferenceManager;

public class SettingOlderModeActivity extends BaseActivity {

    public Toolbar toolbar;
    public RelativeLayout finishLayout;
    public RelativeLayout standardLayout;
    public ImageView standardArrow;
    public RelativeLayout olderLayout;
    public ImageView olderArrow;


    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_setting_older_mode);
        setSlideBack(new SwipePanel.OnFullSwipeListener() {
            @Override
            public void onFullSwipe(SwipePanel swipeBackLayout, int direction) {
                swipeBackLayout.close(true);
                onBackPressed();
            }
        });
        // Both fields start from the same stored value so onBackPressed can tell whether the user
        // changed anything; a missing preference means standard mode.
        initialOldMode = oldMode = PreferenceManager.getInstance().getBoolean("is_old_mode", false);
        toolbar = findViewById(R.id.tool_bar);
        finishLayout = findViewById(R.id.rl_finish);
        standardLayout = findViewById(R.id.rl_standard);
        standardArrow = findViewById(R.id.ic_arrow_standard);
        olderLayout = findViewById(R.id.rl_older);
        olderArrow = findViewById(R.id.ic_arrow_older);
        // The arrow marks the selected row: one arrow is visible and the other is gone, in each
        // branch and in both click handlers.
        if (oldMode) {
            olderArrow.setVisibility(View.VISIBLE);
            standardArrow.setVisibility(View.GONE);
        } else {
            olderArrow.setVisibility(View.GONE);
            standardArrow.setVisibility(View.VISIBLE);
        }
        standardLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved here; the choice is only kept until the screen is left.
                SettingOlderModeActivity.this.oldMode = false;
                olderArrow.setVisibility(View.GONE);
                standardArrow.setVisibility(View.VISIBLE);
            }
        });
        olderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingOlderModeActivity.this.oldMode = true;
                olderArrow.setVisibility(View.VISIBLE);
                standardArrow.setVisibility(View.GONE);
            }
        });
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        finishLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * Snapshot of the stored mode taken in init and never changed afterwards; oldMode is the live
     * selection.
     */
    public boolean initialOldMode = false;
    public boolean oldMode = false;

    @Override
    public void onBackPressed() {
        // Only a real change is saved. For example, if the stored value is false and the user taps
        // older and then standard, oldMode is false again, so nothing is written and the app is
        // not restarted.
        if (initialOldMode != oldMode) {
            PreferenceManager.getInstance().putBoolean("is_old_mode", oldMode);
            if (oldMode) {
                // Older mode uses a 1.48 font scale and standard mode goes back to 1.0.
                SharePosterDialog.setFontScale(1.48f);
            } else {
                SharePosterDialog.setFontScale(1.0f);
            }
            PreferenceManager.getInstance().putBoolean("isUserEditFont", true); //使用保存的字体大小
            //退出应用然后重新启动app
            Intent i = new Intent(mContext, MainTabActivity.class);
            // With CLEAR_TOP, if MainTabActivity is already in the task, the activities above it
            // are cleared and it receives this intent; the "restart" extra is for its handler to
            // read.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("restart", true);
            startActivity(i);
        }
        // Runs on every exit path, including after the restart intent, so this screen always
        // closes.
        finish();
    }
}
