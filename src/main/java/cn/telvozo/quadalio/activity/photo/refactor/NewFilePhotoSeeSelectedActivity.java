/*
 * Copies the picker's tempFiles once and builds a matching list of thumbnails, all starting as
 * chosen, whose indexes line up with the pager pages. Paging moves the strip's highlight, a strip
 * tap moves the pager, and the check button toggles the current thumbnail's flag. update recounts
 * the flags into the done label. Done copies the chosen files into selectedFiles and asks the
 * picker to prepare them.
 */
package cn.telvozo.quadalio.activity.photo.refactor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.adapter.NewSelectPhotoAdapter;
import cn.telvozo.quadalio.activity.photo.adapter.PreviewPhoto_RecyclerView_Adapter;
import cn.telvozo.quadalio.entity.photo.SelectImageEntity;

/**
 * The files ticked in the album (the picker's tempFiles), one a page: pictures, and videos that
 * play. The strip below shows them, the current one framed; a file can be unchosen and chosen
 * again; "done" hands the chosen ones to the picker, which closes the picker's screens. A tap on a
 * page hides or shows the strip.
 */
public class NewFilePhotoSeeSelectedActivity extends BaseActivity {

    private final List<SelectImageEntity> thumbnails = new ArrayList<>();
    private PreviewPhoto_RecyclerView_Adapter stripAdapter;
    private ViewPager pager;
    private TextView checkView;
    private TextView finishView;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_file_photo_see_selected);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_file_see), getString(R.string.screens_title_new_file_photo_see_selected));
        PictureSelector selector = PictureSelector.getInstance();
        // A copy, so later changes to tempFiles do not shift the indexes used on this screen.
        List<FileEntity> files = new ArrayList<>(selector.tempFiles);
        for (FileEntity file : files) {
            // A picture (type 0) uses its own path as its thumbnail; any other type, such as a
            // video, uses its cover image.
            thumbnails.add(new SelectImageEntity(file.getType() == 0 ? file.getPath() : file.getCoverImage(), true));
        }
        View bottom = findViewById(R.id.ll_file_see_bottom);
        pager = findViewById(R.id.vp_file_see);
        NewSelectPhotoAdapter adapter = new NewSelectPhotoAdapter(this, this, files, 0);
        adapter.setPageClickListener(position -> bottom.setVisibility(bottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // stripAdapter is assigned further down in init, before any page change made by
                // the user can reach this listener.
                stripAdapter.setSelectedPosition(position);
                update();
            }
        });
        RecyclerView strip = findViewById(R.id.rv_file_see);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stripAdapter = new PreviewPhoto_RecyclerView_Adapter(this, thumbnails);
        stripAdapter.setListener(pager::setCurrentItem);
        strip.setAdapter(stripAdapter);
        checkView = findViewById(R.id.tv_file_see_check);
        checkView.setOnClickListener(v -> {
            // The pager index selects the thumbnail, which relies on thumbnails and files having
            // the same order.
            SelectImageEntity current = thumbnails.get(pager.getCurrentItem());
            current.setChoose(!current.isChoose());
            stripAdapter.notifyDataSetChanged();
            update();
        });
        finishView = findViewById(R.id.tv_file_see_finish);
        finishView.setOnClickListener(v -> {
            if (selector.isProcessing()) {
                return;
            }
            // Files are added in album order, whatever order they were rechosen in, and unchosen
            // files are skipped.
            for (int i = 0; i < files.size(); i++) {
                if (thumbnails.get(i).isChoose()) {
                    selector.selectedFiles.add(files.get(i));
                }
            }
            // When everything is unchosen, done does nothing and the screen stays open.
            if (!selector.selectedFiles.isEmpty()) {
                selector.prepareFiles();
            }
        });
        // This first update runs only after checkView and finishView are set, because update
        // writes to both.
        update();
    }

    private void update() {
        int count = 0;
        for (SelectImageEntity thumbnail : thumbnails) {
            // For example, 4 files with one unchosen gives a count of 3, which is shown in the
            // done label.
            count += thumbnail.isChoose() ? 1 : 0;
        }
        finishView.setText(getString(R.string.photo_preview_finish, count));
        // Reads the current page, so the label follows both page changes and toggles.
        checkView.setText(thumbnails.get(pager.getCurrentItem()).isChoose() ? R.string.photo_preview_chosen : R.string.photo_preview_choose);
    }
}
