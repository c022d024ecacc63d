/*
 * Builds a NumberPicker over the indexes of a string-array resource, shows it in an AlertDialog
 * and, on confirm, posts the chosen entry on the application bus. Nothing is posted on cancel, and
 * an empty array shows no dialog.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

import event.BasicInfoSaveEvent;

/**
 * Picks one entry of a string array (heights, weights, ...). On confirm it posts a
 * BasicInfoSaveEvent of the type given to show, with the entry as text and its 1-based position
 * as intValue.
 */
public class NumberPickerDialog {
    private final Context context;
    private final int arrayResId;

    public NumberPickerDialog(Context context, int arrayResId) {
        this.context = context;
        this.arrayResId = arrayResId;
    }

    public void show(final int type) {
        final String[] values = context.getResources().getStringArray(arrayResId);
        if (values.length == 0) {
            return;
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Picker values are 0-based indexes into values: a five-entry array gives 0 to 4, with the
        // strings shown in place of the numbers.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // The wheel stops at both ends instead of wrapping from the last entry back to the first.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so no keyboard opens and entries
        // cannot be typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(R.string.tip_cancel, null)
                .setPositiveButton(R.string.tip_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int index = picker.getValue();
                        BasicInfoSaveEvent event = new BasicInfoSaveEvent(type);
                        event.text = values[index];
                        // The third entry, index 2, is posted as 3.
                        event.intValue = index + 1;
                        MyApplication.getBus().post(event);
                    }
                })
                .show();
    }
}
