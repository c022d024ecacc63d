/*
 * Shows a shoot button when the picker shows images and a record button when it shows videos; each
 * writes a new file in the app's external DCIM folder through CameraStandIn. deliver then sends a
 * photo to the crop screen when the picker crops. Otherwise it adds the file to the picker's
 * selectedFiles as type 0 for a photo or 2 for a video and asks the picker to prepare them.
 */
package cn.telvozo.quadalio.activity.photo.refactor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;

import java.io.File;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.NewCropImageActivity;
import device.camera.CameraStandIn;

/**
 * Taking a photo or recording a video for the picker (the picture kind the picker shows decides
 * which buttons there are). The shot is added to the picker's selection, which processes it and
 * closes this screen; a photo goes through the crop step first when the picker crops.
 */
public class NewCameraActivity extends BaseActivity {

    private PictureSelector selector;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_camera);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_new_camera), getString(R.string.screens_title_new_camera));
        selector = PictureSelector.getInstance();
        View shoot = findViewById(R.id.btn_new_camera_shoot);
        View record = findViewById(R.id.btn_new_camera_record);
        // The two flags are independent, so both buttons, one button or neither can show.
        shoot.setVisibility(selector.showImage ? View.VISIBLE : View.GONE);
        record.setVisibility(selector.showVideo ? View.VISIBLE : View.GONE);
        shoot.setOnClickListener(v -> deliver(CameraStandIn.takePicture(newFile(".jpg")), 0));
        record.setOnClickListener(v -> deliver(CameraStandIn.recordVideo(newFile(".mp4"), 3), 2));
    }

    /**
     * Files are named camera_ plus the current time in milliseconds plus the extension, for
     * example camera_1234.jpg, inside the app's own DCIM folder on external storage.
     */
    private File newFile(String extension) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        return new File(dir, "camera_" + System.currentTimeMillis() + extension);
    }

    private void deliver(File shot, int type) {
        // A null shot means the capture failed; a toast shows and nothing reaches the picker.
        if (shot == null) {
            Toast.makeText(this, R.string.new_camera_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (selector.isProcessing()) {
            return;
        }
        // Only photos are cropped. NewCropImageActivity adds the file itself, so this path returns
        // before anything is added here.
        if (selector.isCropEnabled() && type == 0) {
            startActivity(new Intent(this, NewCropImageActivity.class).putExtra("path", shot.getAbsolutePath()));
            return;
        }
        FileEntity entity = new FileEntity();
        entity.setPath(shot.getAbsolutePath());
        entity.setType(type);
        selector.selectedFiles.add(entity);
        selector.prepareFiles();
    }
}
