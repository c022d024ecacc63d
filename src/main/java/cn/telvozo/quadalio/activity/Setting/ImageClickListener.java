/*
 * Opens the full-screen photo viewer over the whole credential list, starting at the tapped image.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.view.View;

import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;

import com.cyrofen.base.entity.photo.PhotoPreviewEntity;

import listener.SingleClickListener;

import java.util.ArrayList;

public class ImageClickListener extends SingleClickListener{

    private final ImageAdapter adapter;
    private final String imagePath;

    public ImageClickListener(ImageAdapter imageAdapter, String imagePath) {
        this.adapter = imageAdapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // indexOf returns the first match, so with duplicate paths the viewer opens at the first
        // copy. For example, paths [a, b, c] and a tap on b give index 1 and a three-entry list.
        int index = adapter.activity.imagePaths.indexOf(imagePath);
        ArrayList<PhotoPreviewEntity> photoList = new ArrayList<>();
        for (int i = 0; i < adapter.activity.imagePaths.size(); i++) {
            PhotoPreviewEntity photoPreviewEntity = new PhotoPreviewEntity();
            photoPreviewEntity.src = adapter.activity.imagePaths.get(i);
            photoList.add(photoPreviewEntity);
        }
        // An empty list skips navigation entirely.
        if (photoList.size() > 0) {
            PhotoSeeAndSaveChatActivity.navToActivity(ImageAdapter.getContext(adapter), photoList, index, true);
        }
    }
}
