/*
 * Bottom-anchored picker dialog that returns a date whose day is moved to the last day of the
 * picked month. showPicker stores the timestamp, the showTime flag and the listener, sets the
 * picker's range and starts it at the stored timestamp. When the timestamp is 0 or less, it starts
 * at the upper end of the range instead. The picker's handler keeps selectedDate current;
 * confirming adjusts it and hands it to ClickSureListener, while cancelling only closes the
 * dialog.
 */
package com.cyrofen.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telvozo.quadalio.activity.My.DateFormatter;

import com.cyrofen.base.wedgit.date.CustomDatePicker;
import com.wangjing.base.R;
import com.wangjing.utilslibrary.ScreenUtils;

import date.DateUtils;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Locale;

public class YearMonthDialog extends Dialog {
    public TextView cancelView, sureView;
    public CustomDatePicker datePicker;
    public String selectedDate;
    public ClickSureListener clickSureListener;
    /**
     * Seconds since the epoch: showPicker multiplies it by 1000 before formatting, and 0 means no
     * preset date.
     */
    public long timestamp=0;
    public boolean showTime=false;

    public YearMonthDialog(Context context) {
        this(context, R.style.DialogTheme);
        initView();
    }

    public YearMonthDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_year_month);
        datePicker = findViewById(R.id.dateview);
        cancelView = findViewById(R.id.tv_cancle_dialog);
        sureView = findViewById(R.id.tv_sure_dialog);
        // Outside taps are ignored; the two buttons close the dialog.
        setCanceledOnTouchOutside(false);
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
                if (clickSureListener!=null){
                    // replace the day with the last day of the selected month
                    String[]date=selectedDate.split("-");
                    // java.time.YearMonth needs API level 26; on older devices the picked string
                    // is passed on unchanged. Example: 2024-02-10 gives year 2024 and month 2, a
                    // 29-day month, so the result is 2024-2-29, with the month not zero-padded.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        int year=Integer.parseInt(date[0]);
                        int month=Integer.parseInt(date[1]);
                        YearMonth yearMonth=YearMonth.of(year,month);
                        int days=yearMonth.lengthOfMonth();
                        selectedDate=year+"-"+month+"-"+days;
                    }
                    clickSureListener.getSelectDate(selectedDate);
                }
                dismiss();
            }
        });
    }
    public void showPicker(long timestamp,boolean showTime,ClickSureListener clickSureListener){
        this.timestamp=timestamp;
        this.showTime=showTime;
        this.clickSureListener=clickSureListener;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String dateStr = DateFormatter.format(simpleDateFormat);
        datePicker.setup(new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                selectedDate=time;
            }
        }, "2000-01-01 00:00", dateStr, false, showTime);
        datePicker.setIsLoop(false);
        datePicker.show(dateStr);
        if (this.timestamp>0){
            // The timestamp is formatted without a time part, so selectedDate then holds only
            // year, month and day, while the fallback keeps the full yyyy-MM-dd HH:mm string.
            String timeStr= DateUtils.formatMillis(this.timestamp*1000,"yyyy-MM-dd");
            datePicker.setSelectedTime(timeStr);
            this.selectedDate=timeStr;
        }else {
            datePicker.setSelectedTime(dateStr);
            this.selectedDate=dateStr;
        }
        super.show();
    }


    public interface ClickSureListener{
        void getSelectDate(String date);
    }

}
