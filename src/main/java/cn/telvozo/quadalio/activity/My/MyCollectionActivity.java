/*
 * Hosts CollectFolderFragment in the fl_collect_folders container, under a back toolbar with
 * slide-back enabled.
 */
package cn.telvozo.quadalio.activity.My;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.fragment.CollectFolderFragment;

/**
 * What the user has collected: the favourites folders (CollectFolderFragment).
 */
public class MyCollectionActivity extends BaseActivity {

    /**
     * Empty: this page applies no theme of its own.
     */
    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), getString(R.string.title_collection));
        setSlideBack();
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_collect_folders, new CollectFolderFragment()).commit();
        }
    }
}
