/*
 * Loads the picture from the "path" extra into an image view with Glide. On done, it adds a
 * FileEntity whose path and crop path are both that file to the picker's shared selection, then
 * asks the picker to prepare its files.
 */
package cn.telvozo.quadalio.activity.photo;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;

import java.io.File;

import cn.telvozo.quadalio.R;

/**
 * The crop step of a picker with cropping on, opened with the picked picture's "path": it shows
 * the picture, and "done" hands it to the picker as its crop (the picture as it is), which the
 * picker then processes and uploads from getCropPath(). Going back leaves the picker's selection
 * as it was.
 */
public class NewCropImageActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_crop_image);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_new_crop), getString(R.string.screens_title_new_crop_image));
        setSlideBack();
        // The "path" extra must be present, because new File(null) throws NullPointerException.
        final String path = getIntent().getStringExtra("path");
        Glide.with(this).load(new File(path)).into((ImageView) findViewById(R.id.iv_new_crop));
        findViewById(R.id.tv_new_crop_finish).setOnClickListener(v -> {
            PictureSelector selector = PictureSelector.getInstance();
            // Taps made while the picker is processing return early, so the same picture is not
            // added to selectedFiles twice.
            if (selector.isProcessing()) {
                return;
            }
            FileEntity entity = new FileEntity();
            entity.setPath(path);
            entity.setCropPath(path);
            // Type 0 marks a picture, matching the camera screen, which passes 0 for photos and 2
            // for videos.
            entity.setType(0);
            selector.selectedFiles.add(entity);
            selector.prepareFiles();
        });
    }
}
