/*
 * Builds the grid by hand. Each setImages call clears the view, adds a horizontal row for every
 * three pictures and puts one YcImageview per picture into the current row. Each cell gets its own
 * click listener bound to its index and its image loaded with Glide. The grid hides itself when
 * there is nothing to show.
 */
package com.cyrofen.base.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyrofen.base.entity.AttachesEntity;

import java.util.List;

/**
 * Up to nine pictures of one content in rows of three, each loaded from its url; a tap reports
 * the picture's index.
 */
public class YcNineGridView extends LinearLayout {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;

    public YcNineGridView(Context context) {
        this(context, null);
    }

    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setImages(int contentId, List<AttachesEntity> images, final YcImageview.OnImageClickListener listener) {
        removeAllViews();
        // A null or empty list hides the grid entirely, after its old cells were removed.
        if (images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Pictures past the ninth are ignored: 11 pictures give 9 cells in three rows.
        int count = Math.min(images.size(), MAX);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at indexes 0, 3 and 6; row is never null below because index 0
            // always creates one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The gap goes between rows only, not above the first.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            YcImageview image = new YcImageview(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            // Width 0 with weight 1 makes the cells of a row equally wide; a last row with one or
            // two pictures splits its whole width between them.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = i % COLUMNS == 0 ? 0 : gap;
            row.addView(image, params);
            // Copied into a final local so each listener reports its own cell's index rather than
            // the loop's last value.
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            Glide.with(getContext()).load(images.get(i).getUrl()).into(image);
        }
        // Shown again explicitly because an earlier call with no pictures may have hidden the
        // grid.
        setVisibility(VISIBLE);
    }
}
