/*
 * Opens a screen with the special-topic title in a back toolbar over the shared plain layout, and
 * also holds a flag for the whole process. The static flag is shared by every instance and lives
 * as long as the process; nothing in this class reads or clears it.
 */
package cn.telvozo.quadalio.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * A special topic page of the home tab.
 * The page itself is not in the app yet: it opens with its title and goes back.
 */
public class HomeSpecialTopicActivity extends BaseActivity {

    /** Set by the app when it comes back from the background and a full-screen ad is due. */
    public static boolean needShowFullAd;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getString(R.string.screens_title_home_special_topic));
        setSlideBack();
    }
}
