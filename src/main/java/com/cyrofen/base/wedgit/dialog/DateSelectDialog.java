/*
 * Bottom-anchored, full-width date picker dialog. showDatePicker sets the title, the allowed range
 * and the starting date, and the picker's handler keeps selectedDate current as the user scrolls.
 * The confirm view passes that string to the ClickSureListener and closes the dialog, while the
 * cancel view only closes it. initView must run before showDatePicker, because it binds the views
 * that showDatePicker uses.
 */
package com.cyrofen.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrofen.base.wedgit.date.CustomDatePicker;
import com.wangjing.base.R;
import com.wangjing.utilslibrary.ScreenUtils;

public class DateSelectDialog extends Dialog {
    public TextView cancelView, sureView, titleView;
    public CustomDatePicker datePicker;
    /**
     * Last date reported by the picker. showDatePicker seeds it with the starting date, so
     * confirming without scrolling still returns a value.
     */
    public String selectedDate;
    public ClickSureListener clickSureListener;

    public DateSelectDialog(Context context) {
        this(context, R.style.DialogTheme);
        initView();
    }

    public DateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_date_select);
        datePicker = findViewById(R.id.dateview);
        titleView = findViewById(R.id.tv_title_dialog);
        cancelView = findViewById(R.id.tv_cancle_dialog);
        sureView = findViewById(R.id.tv_sure_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        window.setLayout(ScreenUtils.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed on when no listener is set or no date has been recorded; the
                // dialog closes either way.
                if (clickSureListener!=null&&selectedDate!=null){
                    clickSureListener.getSelectDate(selectedDate);
                }
                dismiss();
            }
        });
    }
    public void showDatePicker(String title,String date,String begin,String end,ClickSureListener clickSureListener){
        this.clickSureListener=clickSureListener;
        titleView.setText(title);
        datePicker.setup(new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                selectedDate=time;
            }
        }, begin, end, true,false);
        datePicker.setIsLoop(false);
        // Seeds the result with the starting date, which is what the listener receives if the user
        // confirms without moving the picker.
        selectedDate = date;
        datePicker.show(date);
        super.show();
    }

    public interface ClickSureListener{
        void getSelectDate(String date);
    }

}
