/*
 * Fills the screen with the shared plain layout and hands its toolbar, titled with this screen's
 * string, to the base class's back-toolbar setup.
 */
package cn.telvozo.quadalio.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * The posts the user has viewed.
 * The page itself is not in the app yet: it opens with its title and goes back.
 */
public class ViewHistoryActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must come first: the toolbar lookup below finds nothing until the layout is set.
        setContentView(R.layout.activity_screens_plain);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getString(R.string.title_view_history));
        setSlideBack();
    }
}
