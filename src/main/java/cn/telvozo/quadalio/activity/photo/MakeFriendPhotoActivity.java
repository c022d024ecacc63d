/*
 * Reads the photo list from the intent, stamps every photo with the mask status passed in, and
 * hands the list to a three-column grid through MakeFriAdapter. An absent or empty list shows the
 * empty-state text instead of the grid.
 */
package cn.telvozo.quadalio.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.adapter.MakeFriAdapter;

import com.cyrofen.base.entity.my.PhotoInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All dating-profile photos of a user in a grid, masked as the profile page masks them. Extras:
 * PHOTO_DETAIL (the photo list, placeholders included), MASK_STATUS, TIPS_STATUS,
 * review_status_me.
 */
public class MakeFriendPhotoActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_title_simple)).setText(R.string.make_friend_photo_title);
        findViewById(R.id.iv_back_simple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<PhotoInfoEntity> photos = new ArrayList<>();
        // The extra is used only if it is a List; anything else, or no extra at all, leaves photos
        // empty instead of throwing.
        Serializable extra = getIntent().getSerializableExtra("PHOTO_DETAIL");
        if (extra instanceof List) {
            photos.addAll((List<PhotoInfoEntity>) extra);
        }
        // Defaults to 1 when the extra is absent; every photo gets this same value, replacing any
        // mask status it arrived with.
        int maskStatus = getIntent().getIntExtra("MASK_STATUS", 1);
        for (PhotoInfoEntity photo : photos) {
            photo.setMaskStatus(maskStatus);
        }
        TextView content = findViewById(R.id.tv_content_simple);
        // The empty text and the grid are switched opposite each other, so exactly one of them is
        // visible.
        content.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        content.setText(R.string.make_friend_photo_empty);
        RecyclerView grid = findViewById(R.id.rv_simple);
        grid.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        // Three columns: for example, seven photos fill rows of 3, 3 and 1.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new MakeFriAdapter(this, photos));
    }
}
