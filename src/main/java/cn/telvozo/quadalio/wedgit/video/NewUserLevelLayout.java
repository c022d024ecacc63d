/*
 * showTags rebuilds the row on every call. It drops the old tags and adds one white 10 sp TextView
 * per group that has text, coloured from the group's colour string. Each tag is followed by a 3 dp
 * end margin. Null groups and groups with empty text are skipped.
 */
package cn.telvozo.quadalio.wedgit.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrofen.base.entity.common.UserTagsEntity;

/** The row of a user's labels (level, auth groups) beside the name: one small tag per group. */
public class NewUserLevelLayout extends LinearLayout {

    public NewUserLevelLayout(Context context) {
        this(context, null);
    }

    public NewUserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void showTags(UserTagsEntity tags) {
        removeAllViews();
        // Null data leaves the row empty, because removeAllViews has already run.
        if (tags == null || tags.getGroups() == null) {
            return;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (UserTagsEntity.Group group : tags.getGroups()) {
            if (group == null || TextUtils.isEmpty(group.getText())) {
                continue;
            }
            TextView tag = new TextView(getContext());
            tag.setText(group.getText());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tag.setTextColor(Color.WHITE);
            tag.setPadding(padding, 0, padding, 0);
            // Orange fallback used when a group gives no colour or an unparseable one.
            int color = Color.parseColor("#FFF5A623");
            // Color.parseColor throws IllegalArgumentException on an unknown string. Catching it
            // keeps the fallback for that tag instead of failing the whole row.
            try {
                if (!TextUtils.isEmpty(group.getColor())) {
                    color = Color.parseColor(group.getColor());
                }
            } catch (IllegalArgumentException ignored) {
            }
            tag.setBackgroundColor(color);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(padding);
            addView(tag, params);
        }
    }
}
