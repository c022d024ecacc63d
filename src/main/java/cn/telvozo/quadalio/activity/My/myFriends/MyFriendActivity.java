/*
 * Picks the toolbar title from the boolean extra toFans, read once in init. True gives the fans
 * title, and false or an absent extra gives the follows title. The rest is the same plain screen:
 * shared layout, back toolbar and slide-back.
 */
package cn.telvozo.quadalio.activity.My.myFriends;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * The users the user follows, or (extra "toFans") the user's fans.
 * The page itself is not in the app yet: it opens with its title and goes back.
 */
public class MyFriendActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        boolean toFans = getIntent().getBooleanExtra("toFans", false);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens),
                getString(toFans ? R.string.title_fans : R.string.title_follows));
        setSlideBack();
    }
}
