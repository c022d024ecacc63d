/*
 * Inflates a fixed layout into a dialog whose window is pinned to the bottom at full width, and
 * exposes two text rows whose texts and click handlers the caller supplies. The cancel row
 * dismisses the dialog; the choice rows do not dismiss it on their own, so a caller's listener has
 * to call dismiss if the sheet should close.
 */
package cn.telvozo.quadalio.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * A bottom sheet with up to two choices (an empty second text hides it) and a cancel row. The
 * caller sets what each choice does.
 */
public class PhotoChoiceDialog extends Dialog {

    private final TextView firstChoice;
    private final TextView secondChoice;
    private final View secondDivider;

    public PhotoChoiceDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_photo_choice);
        firstChoice = findViewById(R.id.tv_first_choice);
        secondChoice = findViewById(R.id.tv_second_choice);
        secondDivider = findViewById(R.id.v_second_choice_divider);
        findViewById(R.id.tv_cancel_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // Placed at the bottom and stretched to full width so it reads as a sheet; skipped when
        // the dialog has no window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItems(String first, String second) {
        firstChoice.setText(first);
        secondChoice.setText(second);
        // The second text is still set even when empty; only the row and its divider are hidden
        // together, leaving one choice above cancel.
        int visibility = TextUtils.isEmpty(second) ? View.GONE : View.VISIBLE;
        secondChoice.setVisibility(visibility);
        secondDivider.setVisibility(visibility);
    }

    public void setTexts(String first, String second) {
        // Same as setItems under another name.
        setItems(first, second);
    }

    public void setListeners(View.OnClickListener first, View.OnClickListener second) {
        firstChoice.setOnClickListener(first);
        // A null listener leaves that row with no click handler.
        secondChoice.setOnClickListener(second);
    }

    public void setClickListeners(View.OnClickListener first, View.OnClickListener second) {
        // Same as setListeners under another name.
        setListeners(first, second);
    }
}
