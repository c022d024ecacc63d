/*
 * Shows the album photos passed in the "data" extra as a three-column grid added below the plain
 * page's title bar. A tapped photo opens in DatingPhotoActivity only when the screen is not in
 * select mode. The photo list, the picked index found from "key" and the visibility flags all go
 * to DatingalbumAdapter, whose callback receives a photo and whether it was selected.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.entity.my.PhotoInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.DatingPhotoActivity;
import cn.telvozo.quadalio.activity.adapter.DatingalbumAdapter;

/**
 * The dating album in full, a grid of three (extras data, canDrag, canSelect, isAllVisible,
 * isMySelf, key: the photo picked before). Photos the viewer may not see are locked as on the
 * profile page; a visible one opens in DatingPhotoActivity.
 */
public class DatingalbumActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_dating_album);
        findViewById(R.id.rl_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty, so a missing or non-list "data" extra gives an empty grid instead of a
        // null list. The cast is unchecked, so the elements are taken to be PhotoInfoEntity.
        final List<PhotoInfoEntity> photos = new ArrayList<>();
        Serializable extra = getIntent().getSerializableExtra("data");
        if (extra instanceof List) {
            photos.addAll((List<PhotoInfoEntity>) extra);
        }
        String key = getIntent().getStringExtra("key");
        // Index of the photo whose key equals the "key" extra, or -1 when none does or the key is
        // null or empty. The loop never stops early, so with duplicate keys the last match wins:
        // keys a, b, a with key a give 2.
        int selectIndex = -1;
        for (int i = 0; i < photos.size(); i++) {
            if (!TextUtils.isEmpty(key) && key.equals(photos.get(i).getKey())) {
                selectIndex = i;
            }
        }
        final boolean allVisible = getIntent().getBooleanExtra("isAllVisible", false);
        final boolean mySelf = getIntent().getBooleanExtra("isMySelf", false);
        // The grid is built in code and appended to the grandparent of the back button, which must
        // be a LinearLayout in activity_plain_page.
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new DatingalbumAdapter(mySelf, allVisible, this, photos,
                getIntent().getBooleanExtra("canSelect", false), selectIndex, (photo, selected) -> {
            // The viewer opens only outside select mode and only when the callback reports the
            // photo as not selected; in select mode taps are left to the adapter.
            if (!selected && !getIntent().getBooleanExtra("canSelect", false)) {
                Intent intent = new Intent(this, DatingPhotoActivity.class);
                intent.putExtra("url", photo.getBig_url());
                // The whole list goes along with the tapped photo's big URL and the same
                // visibility flags, so the viewer sees the album as this grid does.
                intent.putExtra("data", (Serializable) photos);
                intent.putExtra("isAllVisible", allVisible);
                intent.putExtra("isMySelf", mySelf);
                startActivity(intent);
            }
            // The adapter's callback is a Kotlin function returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }));
        ((LinearLayout) findViewById(R.id.rl_plain_back).getParent().getParent()).addView(grid,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
