/*
 * Callers set the public fields, and toRecyclerViewItem copies them into a new library item when
 * the menu is filled.
 */
package swipemenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu, described by its fields (a height of -1 fills the row).
 */
public class SwipeMenuItem {
    public Drawable background;
    public String text;
    public ColorStateList textColor;
    public int textSize;
    public int width;
    public int height;

    private final Context context;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * The fields are read at conversion time, so later changes do not reach an item already
     * converted.
     */
    com.yanzhenjie.recyclerview.swipe.SwipeMenuItem toRecyclerViewItem() {
        com.yanzhenjie.recyclerview.swipe.SwipeMenuItem item = new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(context)
                .setText(text)
                .setTextSize(textSize)
                .setWidth(width)
                .setHeight(height);
        // background and textColor are applied only when set, so the library item keeps its own
        // defaults otherwise.
        if (background != null) {
            item.setBackground(background);
        }
        if (textColor != null) {
            // Only the default colour is passed on; pressed and other state colours in the list
            // are dropped.
            item.setTextColor(textColor.getDefaultColor());
        }
        return item;
    }
}
