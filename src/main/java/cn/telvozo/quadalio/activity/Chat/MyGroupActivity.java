package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * The chat groups the user is in.
 * The page itself is not in the app yet: it opens with its title and goes back.
 */
public class MyGroupActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getString(R.string.title_my_group));
        setSlideBack();
    }
}
