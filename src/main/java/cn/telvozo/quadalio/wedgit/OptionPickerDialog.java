/*
 * Same picker flow as the string-array picker, but over a list of server options: their names fill
 * the wheel, and on confirm the option at the wheel's index supplies both the text and a number
 * parsed from its value. A null or empty list shows no dialog.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.my.MakeFriendsData;

import event.BasicInfoSaveEvent;

import helper.NumberParser;

import java.util.List;

/**
 * Picks one of the server's options for a profile item (education, income, ...). On confirm it
 * posts a BasicInfoSaveEvent of the type given to show, with the option's name as text and its
 * value as intValue.
 */
public class OptionPickerDialog {
    private final Context context;
    /**
     * Held by reference and read again by index in the confirm handler, so its order and size must
     * not change while the dialog is open.
     */
    private final List<MakeFriendsData.OptionsEntity> options;

    public OptionPickerDialog(Context context, List<MakeFriendsData.OptionsEntity> options) {
        this.context = context;
        this.options = options;
    }

    public void show(final int type) {
        // Checked first because an empty list would set the picker's maximum to -1.
        if (options == null || options.isEmpty()) {
            return;
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            // Row i of the wheel is option i, which the confirm handler relies on when it looks
            // the option up by picker value.
            names[i] = options.get(i).getName();
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(R.string.tip_cancel, null)
                .setPositiveButton(R.string.tip_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MakeFriendsData.OptionsEntity option = options.get(picker.getValue());
                        BasicInfoSaveEvent event = new BasicInfoSaveEvent(type);
                        event.text = option.getName();
                        // The number comes from the option's value through NumberParser, not from
                        // its position, unlike the string-array picker.
                        event.intValue = NumberParser.parseToInt(option.getVal());
                        MyApplication.getBus().post(event);
                    }
                })
                .show();
    }
}
