/*
 * MenuPop is only a holder: create returns one whose public builder field collects settings, and
 * every Builder.show() builds a new vertical list of TextView rows inside a new focusable
 * PopupWindow and places it in the window of the anchor view. The rows close the window on tap and
 * then report their index to the item listener, and the dismiss listener runs whenever the window
 * closes. Because listeners, anchor and anchor position are read at tap time, changing the builder
 * after show() affects menus already open.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A small popup menu shown at a point of the window (a long-pressed row's copy, report, delete...).
 * Made through its builder; a tapped item closes the menu and is handed to the item listener with
 * the anchor view and the anchor's position in its list.
 */
public class MenuPop {

    public interface OnPopuListItemClickListener {
        void onPopuListItemClick(View anchorView, int anchorViewPosition, int position);
    }

    public interface PopDimiss {
        void popOnDimiss();
    }

    public final Builder builder;

    private MenuPop(Context context) {
        builder = new Builder(context);
    }

    public static MenuPop create(Context context) {
        return new MenuPop(context);
    }

    public static final class Builder {
        private final Context context;
        private View anchor;
        private int anchorPosition;
        private int x;
        private int y;
        private int offsetX;
        private int offsetY;
        /**
         * Starts empty, so a menu shown without items has no rows.
         */
        private String[] items = new String[0];
        /**
         * Optional and matched to items by index; a shorter array or a null entry leaves that row
         * without an icon.
         */
        private Integer[] icons;
        /**
         * In pixels; 0 uses the drawable's intrinsic width for both sides.
         */
        private int iconSize;
        private boolean showDivider;
        private int textSizeSp = 14;
        /**
         * Left, top, right, bottom in pixels, applied to every row; all zero by default.
         */
        private int[] padding = new int[4];
        private OnPopuListItemClickListener itemClickListener;
        private PopDimiss dismissListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            this.anchorPosition = position;
            return this;
        }

        /** The point in the window, in pixels, that the menu's corner goes to. */
        public Builder location(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder offset(int x, int y) {
            this.offsetX = x;
            this.offsetY = y;
            return this;
        }

        public Builder items(String[] items) {
            this.items = items;
            return this;
        }

        public Builder icons(Integer[] icons) {
            this.icons = icons;
            return this;
        }

        public Builder iconSize(int px) {
            this.iconSize = px;
            return this;
        }

        public Builder showDivider(boolean show) {
            this.showDivider = show;
            return this;
        }

        /** The look of the menu; the app has one (0). */
        public Builder style(int style) {
            return this;
        }

        public Builder textSize(int sp) {
            this.textSizeSp = sp;
            return this;
        }

        public Builder padding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setOnItemClickListener(OnPopuListItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(PopDimiss listener) {
            this.dismissListener = listener;
            return this;
        }

        public PopupWindow show() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.parseColor("#E6333333"));
            // focusable true lets the popup take key events, so the back key closes it.
            final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            for (int i = 0; i < items.length; i++) {
                // Dividers go only between rows, never above the first; each is one pixel high and
                // as wide as the list.
                if (i > 0 && showDivider) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#66FFFFFF"));
                    list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                list.addView(itemView(window, i));
            }
            // A background drawable is set so that, together with setOutsideTouchable, a tap
            // outside the menu closes it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null) {
                        dismissListener.popOnDimiss();
                    }
                }
            });
            // The anchor only supplies the window to show in and must be set before show();
            // location(300, 500) with offset(-20, 10) puts the corner at (280, 510).
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, x + offsetX, y + offsetY);
            return window;
        }

        private TextView itemView(final PopupWindow window, final int index) {
            TextView item = new TextView(context);
            item.setText(items[index]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding[0], padding[1], padding[2], padding[3]);
            if (icons != null && index < icons.length && icons[index] != null) {
                // The resource id is unboxed here; an id that yields no drawable leaves the row as
                // plain text.
                Drawable icon = ContextCompat.getDrawable(context, icons[index]);
                if (icon != null) {
                    // Bounds are square, so a wide drawable is scaled to size by size; with size
                    // 48 the text starts 24 px after the icon.
                    int size = iconSize > 0 ? iconSize : icon.getIntrinsicWidth();
                    icon.setBounds(0, 0, size, size);
                    item.setCompoundDrawables(icon, null, null, null);
                    item.setCompoundDrawablePadding(size / 2);
                }
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the menu before reporting the tap; index is the row's place in items,
                    // not counting dividers.
                    window.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onPopuListItemClick(anchor, anchorPosition, index);
                    }
                }
            });
            return item;
        }
    }
}
