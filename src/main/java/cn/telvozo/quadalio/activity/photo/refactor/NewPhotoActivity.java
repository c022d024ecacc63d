/*
 * Builds a picker grid from the media store. init loads the images and videos stores into items
 * and sorts them by the date added that load recorded in the added map. It then hands them to an
 * inner adapter that can put a camera cell at position 0. Each tap toggles an entry in the ticked
 * list, whose order is the number shown on each cell, and every change runs updateFinish. The
 * shared PictureSelector supplies the settings and receives the result: through tempFiles for the
 * preview, or through selectedFiles and prepareFiles on finish. A long press round-trips through a
 * viewer whose result rewrites ticked.
 */
package cn.telvozo.quadalio.activity.photo.refactor;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.router.QfRouterClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.NewCropImageActivity;
import cn.telvozo.quadalio.activity.photo.SeeSelectedPhotoActivity;
import router.ActionRouter;

/**
 * The album: the pictures and videos of the device's media store (newest first, as the picker's
 * settings allow), with a camera cell first when the picker shows the camera. A tap ticks or
 * unticks an item, up to the picker's count; "done" hands the ticked items to the picker, which
 * processes them and closes this screen (a single picture goes through the crop step first when the
 * picker crops). "预览" shows the ticked items; a long press on a picture shows the album's pictures
 * from it, where pictures are ticked too (one is picked when the picker takes one).
 */
public class NewPhotoActivity extends BaseActivity {

    /**
     * Every listed file, pictures (type 0, from the images store) and videos (type 2), newest
     * first once init has sorted it. Grid positions map onto it shifted by one when cameraCell is
     * set.
     */
    private final List<FileEntity> items = new ArrayList<>();
    /**
     * Ticked files in the order they were ticked. A cell's number is its index here plus one, so
     * unticking one renumbers every tick after it.
     */
    private final List<FileEntity> ticked = new ArrayList<>();
    /**
     * Date added for each loaded entity, filled together with items by load and read only by the
     * sort in init.
     */
    private final Map<FileEntity, Long> added = new HashMap<>();
    private PictureSelector selector;
    /**
     * Copied once from the selector in init, so the grid's layout stays fixed for the life of this
     * screen.
     */
    private boolean cameraCell;
    private TextView finishView;
    private TextView previewView;
    private BaseAdapter adapter;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_photo);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_new_photo), getString(R.string.screens_title_new_photo));
        selector = PictureSelector.getInstance();
        cameraCell = selector.showCamera;
        // Pictures load before videos. Collections.sort is stable, so files with equal dates keep
        // this load order after the sort.
        if (selector.showImage) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
        }
        if (selector.showVideo) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2);
        }
        // Comparing b to a reverses the order: dates 100 and 200 sort as 200, 100. Every entity in
        // items has a date in added because load fills both at once.
        Collections.sort(items, (a, b) -> Long.compare(added.get(b), added.get(a)));
        // The empty notice counts only media, so it shows even when the camera cell is the only
        // cell.
        findViewById(R.id.tv_new_photo_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        finishView = findViewById(R.id.tv_new_photo_finish);
        finishView.setOnClickListener(v -> finishSelection());
        previewView = findViewById(R.id.tv_new_photo_preview);
        previewView.setOnClickListener(v -> {
            // The preview screen gets a copy, so changes to tempFiles do not reach ticked.
            selector.tempFiles = new ArrayList<>(ticked);
            startActivity(new Intent(this, ActionRouter.getActivityClass(QfRouterClass.NewFilePhotoSeeSelectedActivity)));
        });
        GridView grid = findViewById(R.id.gv_new_photo);
        adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCell(position));
        grid.setOnItemLongClickListener((parent, view, position, id) -> seePictures(position));
        // Sets the initial count text and disables finish and preview, since nothing is ticked
        // yet.
        updateFinish();
    }

    /** The media store's files of one kind; their date added orders the album. */
    private void load(Uri uri, int type) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        // try-with-resources closes the cursor on every exit, including the early return below.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // Rows with no path, or whose file is gone from disk, are left out, so items holds
                // only files that existed at load time.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                FileEntity entity = new FileEntity();
                entity.setPath(path);
                entity.setType(type);
                // The date is keyed by the same object that is added to items on the next line.
                added.put(entity, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)));
                items.add(entity);
            }
        }
    }

    private void onCell(int position) {
        // Position 0 is the camera cell when it is shown, and it never ticks anything.
        if (cameraCell && position == 0) {
            selector.openCamera(this);
            return;
        }
        // Grid position to items index: with the camera cell, position 3 reads items.get(2).
        FileEntity entity = items.get(cameraCell ? position - 1 : position);
        // A ticked item can always be unticked, even at the limit; only adding is capped.
        if (ticked.contains(entity)) {
            ticked.remove(entity);
        } else if (ticked.size() >= selector.getMaxCount()) {
            Toast.makeText(this, getString(R.string.new_photo_max, selector.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            ticked.add(entity);
        }
        // Redraws every cell, because unticking one shifts the numbers of the later ticks.
        adapter.notifyDataSetChanged();
        updateFinish();
    }

    private void updateFinish() {
        // Formats the ticked count against the limit, for example 2 and 9, into the
        // new_photo_finish string.
        finishView.setText(getString(R.string.new_photo_finish, ticked.size(), selector.getMaxCount()));
        finishView.setEnabled(!ticked.isEmpty());
        previewView.setEnabled(!ticked.isEmpty());
    }

    /** The album's pictures from the pressed one, with the ticked ones, unless the picker takes one. */
    private boolean seePictures(int position) {
        // Goes through the adapter so the camera offset is applied. The camera cell gives null and
        // videos have type 2; returning false leaves the long press unconsumed.
        FileEntity pressed = (FileEntity) adapter.getItem(position);
        if (pressed == null || pressed.getType() != 0) {
            return false;
        }
        // Only pictures are listed, in album order, so the viewer's index can differ from the grid
        // position.
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> chosen = new ArrayList<>();
        for (FileEntity entity : items) {
            if (entity.getType() == 0) {
                photos.add(entity.getPath());
                if (ticked.contains(entity)) {
                    chosen.add(entity.getPath());
                }
            }
        }
        Intent intent = new Intent(this, SeeSelectedPhotoActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        // Index among pictures only: for a grid of camera, video, picture A and picture B,
        // pressing B gives 1.
        intent.putExtra("position", photos.indexOf(pressed.getPath()));
        // The chosen list is sent only when more than one file may be picked.
        if (selector.getMaxCount() > 1) {
            intent.putStringArrayListExtra("chosen", chosen);
        }
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
        return true;
    }

    /** The pictures chosen while looking at them replace the ticked pictures, in the album's order. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the picture viewer changes the ticks.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> chosen = data.getStringArrayListExtra("chosen");
        for (FileEntity entity : items) {
            // A picture is toggled only where its ticked state and its presence in chosen
            // disagree, matching by path, so afterwards the ticked pictures equal chosen. Videos
            // keep their ticks.
            if (entity.getType() == 0 && ticked.contains(entity) != chosen.contains(entity.getPath())) {
                if (ticked.contains(entity)) {
                    ticked.remove(entity);
                } else {
                    // Newly chosen pictures are appended, taking the next numbers in album order
                    // after the existing ticks.
                    ticked.add(entity);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateFinish();
    }

    private void finishSelection() {
        // Nothing is handed over while the selector is still processing an earlier set.
        if (ticked.isEmpty() || selector.isProcessing()) {
            return;
        }
        // Cropping applies only to exactly one ticked picture; a single video, or several files,
        // skip it.
        if (selector.isCropEnabled() && ticked.size() == 1 && ticked.get(0).getType() == 0) {
            // Returns without touching selectedFiles; the crop screen is given just the path.
            startActivity(new Intent(this, NewCropImageActivity.class).putExtra("path", ticked.get(0).getPath()));
            return;
        }
        // Appends the ticks to the selector's list, then prepareFiles processes that list.
        selector.selectedFiles.addAll(ticked);
        selector.prepareFiles();
    }

    /**
     * Reads the activity's items and ticked directly, so every change to ticked must be followed
     * by notifyDataSetChanged.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell when the camera is shown: 5 files give 6 cells.
            return items.size() + (cameraCell ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Null marks the camera cell; both getView and seePictures branch on it.
            return cameraCell && position == 0 ? null : items.get(cameraCell ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given, so each branch below resets the parts it
            // shows.
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(NewPhotoActivity.this).inflate(R.layout.item_new_photo, parent, false);
            ImageView image = cell.findViewById(R.id.iv_new_photo);
            TextView label = cell.findViewById(R.id.tv_new_photo_label);
            TextView check = cell.findViewById(R.id.tv_new_photo_check);
            FileEntity entity = (FileEntity) getItem(position);
            if (entity == null) {
                // Clears the image so a recycled cell does not keep an earlier thumbnail.
                image.setImageDrawable(null);
                label.setText(R.string.new_photo_camera);
                check.setVisibility(View.GONE);
                return cell;
            }
            // Videos show their file name. Pictures clear the label so a reused cell drops an
            // earlier name.
            label.setText(entity.getType() == 2 ? new File(entity.getPath()).getName() : "");
            Glide.with(NewPhotoActivity.this).load(new File(entity.getPath())).into(image);
            int index = ticked.indexOf(entity);
            check.setVisibility(View.VISIBLE);
            // Shows the one-based pick order, or blank when the file is not ticked.
            check.setText(index < 0 ? "" : String.valueOf(index + 1));
            return cell;
        }
    }
}
