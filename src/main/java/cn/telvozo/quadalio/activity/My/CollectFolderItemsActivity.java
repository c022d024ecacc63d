/*
 * Opens the shared plain layout with a back toolbar titled by the favorite_name extra, and allows
 * slide-back.
 */
package cn.telvozo.quadalio.activity.My;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * The items of one favourites folder (extras "favorite_id", "favorite_name").
 * The page itself is not in the app yet: it opens with the folder's name as its title and goes back.
 */
public class CollectFolderItemsActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        // Only favorite_name is read here; when that extra is absent, the title is null.
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getIntent().getStringExtra("favorite_name"));
        setSlideBack();
    }
}
