/*
 * Opens a pager over the intent's photo paths in one of two modes, chosen by whether a "chosen"
 * extra is present. In multi-choice mode, each photo's SelectImageEntity carries a chosen flag
 * shared by the pager adapter and the thumbnail strip, and the chosen path list is kept in step
 * with those flags. In single mode, one tap records a path and leaves. Every exit goes through
 * onBackPressed, which returns the list as the result.
 */
package cn.telvozo.quadalio.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.PictureSelector;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.adapter.PreviewPhotoAdapter;
import cn.telvozo.quadalio.activity.photo.adapter.PreviewPhoto_RecyclerView_Adapter;
import cn.telvozo.quadalio.activity.photo.adapter.SelectPhotoAdapter;
import cn.telvozo.quadalio.entity.photo.SelectImageEntity;

/**
 * The album's pictures (extra photos) from the pressed one (position). With the chosen ones (extra
 * chosen) a tap on a picture chooses or unchooses it, up to the picker's count, and the strip below
 * shows which are chosen; without, the picker takes one picture and a tap picks it. Going back hands
 * the chosen pictures (extra chosen) to the album.
 */
public class SeeSelectedPhotoActivity extends BaseActivity {

    /**
     * Paths in the order they were chosen; the result returns exactly this list.
     */
    private final ArrayList<String> chosen = new ArrayList<>();

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_see_selected_photo);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_see_selected), getString(R.string.screens_title_see_selected_photo));
        // The "photos" extra must be present, because both modes iterate over it or index into it.
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        ViewPager pager = findViewById(R.id.vp_see_selected);
        RecyclerView strip = findViewById(R.id.rv_see_selected);
        if (getIntent().hasExtra("chosen")) {
            // A photo shows as chosen only if its path equals one in this list, as checked by
            // contains below.
            chosen.addAll(getIntent().getStringArrayListExtra("chosen"));
            List<SelectImageEntity> pictures = new ArrayList<>();
            for (String photo : photos) {
                pictures.add(new SelectImageEntity(photo, chosen.contains(photo)));
            }
            PreviewPhoto_RecyclerView_Adapter thumbnails = new PreviewPhoto_RecyclerView_Adapter(this, pictures);
            // A thumbnail tap moves the pager to the same index; this works because the strip and
            // the pager share one pictures list in one order.
            thumbnails.setListener(pager::setCurrentItem);
            strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            strip.setAdapter(thumbnails);
            PreviewPhotoAdapter adapter = new PreviewPhotoAdapter(this, this, pictures);
            adapter.setListener(position -> {
                SelectImageEntity picture = pictures.get(position);
                // The limit applies only when adding. With a maximum of 9 and 9 chosen, tapping a
                // chosen picture still unchooses it, while tapping an unchosen one shows the toast
                // and changes nothing.
                if (!picture.isChoose() && chosen.size() >= PictureSelector.getInstance().getMaxCount()) {
                    Toast.makeText(this, getString(R.string.new_photo_max, PictureSelector.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag on the shared entity and the chosen list change together, so the strip
                // and the result stay in agreement.
                picture.setChoose(!picture.isChoose());
                if (picture.isChoose()) {
                    chosen.add(picture.getPath());
                } else {
                    // remove(Object) drops the first equal path, matching the single add above.
                    chosen.remove(picture.getPath());
                }
                thumbnails.notifyDataSetChanged();
            });
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the strip's highlighted thumbnail on the page being shown.
                    thumbnails.setSelectedPosition(position);
                }
            });
        } else {
            strip.setVisibility(View.GONE);
            SelectPhotoAdapter adapter = new SelectPhotoAdapter(this, this, photos);
            adapter.setListener(position -> {
                // Single mode appends the tapped path and returns straight away, so the album
                // receives a one-item list.
                chosen.add(photos.get(position));
                onBackPressed();
            });
            pager.setAdapter(adapter);
        }
        // Applied after the adapter is set in either branch; without a "position" extra the pager
        // opens on the first picture.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned even when nothing was chosen, in which case the list is empty.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("chosen", chosen));
        finish();
    }
}
