/*
 * The constructor inflates the layout, wires the cancel row to dismiss, and pins the window to the
 * bottom at full width. It fills the rows through setData, which can run again later to replace
 * them. The listener field is read at tap time, so a listener set after setData still receives
 * taps.
 */
package cn.telvozo.quadalio.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;

/**
 * A bottom sheet listing texts under a title (none when empty), with a cancel row when asked. A
 * tap on a row tells the listener the row's position; the caller dismisses.
 */
public class BottomListDialog extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final TextView titleText;
    private final LinearLayout itemsLayout;
    private OnItemSelectedListener listener;

    public BottomListDialog(Context context, List<String> items, String title, boolean showCancel) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_bottom_list);
        titleText = findViewById(R.id.tv_bottom_list_title);
        itemsLayout = findViewById(R.id.ll_bottom_list_items);
        View cancel = findViewById(R.id.tv_bottom_list_cancel);
        // The cancel row only dismisses; it never calls the listener.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // Without a window, size and position are left to the theme.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setData(items, title);
    }

    /** Shows these rows and this title instead of the ones before. */
    public void setData(List<String> items, String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Old rows are removed first, so repeated calls never stack rows.
        itemsLayout.removeAllViews();
        // A null list yields no rows, leaving only the title and the cancel row.
        List<String> rows = items == null ? new ArrayList<String>() : items;
        for (int i = 0; i < rows.size(); i++) {
            // The index is copied into a final local so each row reports its own position, 2 for
            // the third text.
            final int position = i;
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_list, itemsLayout, false);
            row.setText(rows.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            itemsLayout.addView(row);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
