/*
 * Shows one photo: init sets the layout, a back toolbar with an empty title and slide-back, then
 * loads the image named by the intent's "url" extra into the photo view.
 */
package cn.telvozo.quadalio.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;
import image.ImageLoader;
import image.ImageOptions;

/**
 * A dating profile's photo, full size (extra "url"; the album comes along in "data").
 */
public class DatingPhotoActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dating_photo);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_dating_photo), "");
        setSlideBack();
        // The url extra is the only intent value read here, and it is loaded with the default
        // image options.
        ImageLoader.load((ImageView) findViewById(R.id.iv_dating_photo), getIntent().getStringExtra("url"), ImageOptions.DEFAULT);
    }
}
