/*
 * Shows the start-live screen as a plain page with a titled toolbar and swipe-back, whose
 * navigation arrow goes to StartLiveClickListener.
 */
package cn.telvozo.quadalio.activity.live;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * Starting a live stream.
 * The page itself is not in the app yet: it opens with its title, and its close control
 * (StartLiveClickListener) leaves it.
 */
public class StartLiveActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        Toolbar toolbar = findViewById(R.id.toolbar_screens);
        setBaseBackToolbar(toolbar, getString(R.string.screens_title_start_live));
        // Set after setBaseBackToolbar, so this listener is the one the arrow uses; setting a
        // navigation listener replaces any earlier one.
        toolbar.setNavigationOnClickListener(new StartLiveClickListener());
        setSlideBack();
    }
}
