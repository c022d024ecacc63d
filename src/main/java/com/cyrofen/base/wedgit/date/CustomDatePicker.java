/*
 * Date and time picker built from five NumberPicker wheels that share three Calendars: start and
 * end bound the range, and selected holds the current choice. setup parses the bounds, picks which
 * wheels show and starts the selection at the end time. Every path that changes something (setup,
 * setIsLoop, setSelectedTime or a wheel turn) ends in refreshWheels. That method clamps selected
 * into the bounds and rebuilds each wheel's range and labels from it. Only onWheelTurned then
 * formats the selection and passes it to the ResultHandler.
 */
package com.cyrofen.base.wedgit.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wheels for year, month, day and, if asked for, hour and minute, kept within a start and an end
 * time. Times are given as "yyyy-MM-dd HH:mm" or any leading part of it ("yyyy-MM-dd", "yyyy");
 * a missing part counts from the start of the year for the start time and the selection, and to
 * the end of the year for the end time. Each turn of a wheel by the user reports the selection
 * to the ResultHandler as "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the time wheels; selecting from
 * code does not report.
 */
public class CustomDatePicker extends LinearLayout {
    /**
     * The wheels sit left to right in the order they are created below: year, month, day, hour,
     * minute.
     */
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * Each is replaced by parse only when its string contains a digit; otherwise it keeps its
     * previous value, at first the moment the picker was created.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private ResultHandler handler;
    private boolean showTime;
    /**
     * Wheels wrap round by default until setIsLoop(false).
     */
    private boolean loop = true;

    public CustomDatePicker(Context context) {
        this(context, null);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);
        hourPicker = addWheel(context);
        minutePicker = addWheel(context);
        // The time wheels stay hidden until setup is called with showTime true.
        hourPicker.setVisibility(View.GONE);
        minutePicker.setVisibility(View.GONE);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values are chosen by scrolling, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // Fired for user turns only; setValue from refreshWheels does not call this
                // listener, so refreshing cannot loop back here.
                onWheelTurned();
            }
        });
        // Width 0 with weight 1 gives each visible wheel the same width; wheels set to GONE take
        // no space.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Day wheel shown, time wheels hidden.
     */
    public void setup(ResultHandler handler, String startTime, String endTime) {
        setup(handler, startTime, endTime, true, false);
    }

    public void setup(ResultHandler handler, String startTime, String endTime, boolean showDay, boolean showTime) {
        this.handler = handler;
        this.showTime = showTime;
        parse(startTime, start, false);
        parse(endTime, end, true);
        // An end before the start collapses the range to the start moment.
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        dayPicker.setVisibility(showDay ? View.VISIBLE : View.GONE);
        hourPicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The selection starts at the end bound: for bounds "2020" and "2024" it is first
        // 2024-12-31 23:59.
        selected.setTimeInMillis(end.getTimeInMillis());
        refreshWheels();
    }

    /**
     * Whether the wheels run round from their last value to their first.
     */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
        // Rebuilding the wheels applies the new wrap flag to each of them.
        refreshWheels();
    }

    public void setSelectedTime(String time) {
        // A partial time counts from the start: "2023-05" selects 2023-05-01 00:00, and a time
        // outside the bounds is moved to the nearer bound.
        parse(time, selected, false);
        refreshWheels();
    }

    /**
     * Moves the wheels to this time.
     */
    public void show(String time) {
        setSelectedTime(time);
    }

    private void onWheelTurned() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        // The day is set to 1 before the year and month so getActualMaximum measures the newly
        // chosen month and a day like 31 cannot push the date into the following month.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.MONTH, month - 1);
        int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The old day is then clamped to that month: day 31 with February 2023 chosen gives the
        // 28th.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        // The hour and minute wheels hold the selection's values even while hidden, so a turn of a
        // date wheel leaves the time unchanged.
        selected.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        selected.set(Calendar.MINUTE, minutePicker.getValue());
        // Refresh comes before the report so the handler gets the value after clamping to the
        // bounds.
        refreshWheels();
        if (handler != null) {
            handler.handle(format());
        }
    }

    /**
     * Keeps the selection within the bounds and gives each wheel the range allowed for the
     * wheels before it.
     */
    private void refreshWheels() {
        // Clamp first; every range below is computed from the clamped selection.
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH) + 1;
        int day = selected.get(Calendar.DAY_OF_MONTH);
        int hour = selected.get(Calendar.HOUR_OF_DAY);
        // A wheel's limits are cut to the bound only while every wheel before it sits on that
        // bound. Example: start 2020-03-15 08:30; with 2020-03-15 selected, months run 3..12, days
        // 15..31 and hours 8..23, and minutes 30..59 at hour 8. Moving to April 2020 opens days to
        // 1..30.
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        int minMonth = startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = endYear ? end.get(Calendar.MONTH) + 1 : 12;
        boolean startMonth = startYear && month == minMonth;
        boolean endMonth = endYear && month == maxMonth;
        int minDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // Outside the end month the day limit is the selected month's real length, 28 to 31.
        int maxDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startDay = startMonth && day == minDay;
        boolean endDay = endMonth && day == maxDay;
        int minHour = startDay ? start.get(Calendar.HOUR_OF_DAY) : 0;
        int maxHour = endDay ? end.get(Calendar.HOUR_OF_DAY) : 23;
        int minMinute = startDay && hour == minHour ? start.get(Calendar.MINUTE) : 0;
        int maxMinute = endDay && hour == maxHour ? end.get(Calendar.MINUTE) : 59;
        // Years carry no unit and so are shown unpadded, like "2024".
        setRange(yearPicker, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year, "");
        setRange(monthPicker, minMonth, maxMonth, month, "月");
        setRange(dayPicker, minDay, maxDay, day, "日");
        setRange(hourPicker, minHour, maxHour, hour, "时");
        setRange(minutePicker, minMinute, maxMinute, selected.get(Calendar.MINUTE), "分");
    }

    private void setRange(NumberPicker picker, int min, int max, int value, String unit) {
        // Old labels are dropped first so that while the bounds move, the picker never holds a
        // label array shorter than its new range.
        picker.setDisplayedValues(null);
        // Move the bound on the side the range moves to first, so min never passes max.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // One label per value. Months, days, hours and minutes get two digits plus their unit: 3
        // on the month wheel reads "03月".
        String[] labels = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            labels[i - min] = (unit.isEmpty() ? String.valueOf(i) : String.format(Locale.US, "%02d", i)) + unit;
        }
        picker.setDisplayedValues(labels);
        // Keeps setValue inside the range just set, whatever value is passed.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Set on every refresh, so the flag from setIsLoop also reaches wheels rebuilt with new
        // ranges.
        picker.setWrapSelectorWheel(loop);
    }

    private String format() {
        // Example: 2024-03-05 08:07 gives "2024-03-05", or "2024-03-05 08:07" when the time wheels
        // are shown.
        String date = String.format(Locale.US, "%04d-%02d-%02d", selected.get(Calendar.YEAR),
                selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DAY_OF_MONTH));
        if (showTime) {
            date += String.format(Locale.US, " %02d:%02d", selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE));
        }
        return date;
    }

    /**
     * Takes the first five runs of digits whatever separates them, so "2024/3/5" and "2024-03-05"
     * both give 2024, 3, 5. toEnd fills missing parts with their largest value instead of their
     * smallest.
     */
    private static void parse(String time, Calendar into, boolean toEnd) {
        List<Integer> parts = new ArrayList<>();
        if (time != null) {
            Matcher m = Pattern.compile("\\d+").matcher(time);
            while (m.find() && parts.size() < 5) {
                parts.add(Integer.parseInt(m.group()));
            }
        }
        // A null string or one without digits leaves the calendar as it was.
        if (parts.isEmpty()) {
            return;
        }
        // Clearing zeroes the seconds and milliseconds, so bounds and selection compare to the
        // minute.
        into.clear();
        into.set(Calendar.YEAR, parts.get(0));
        into.set(Calendar.MONTH, (parts.size() > 1 ? parts.get(1) : (toEnd ? 12 : 1)) - 1);
        // Day 1 first so getActualMaximum gives the length of the month just set; a given day is
        // then clamped, so "2023-02-31" becomes the 28th.
        into.set(Calendar.DAY_OF_MONTH, 1);
        int maxDay = into.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For the end bound a missing day means the month's last day: "2024-02" as end gives
        // 2024-02-29 23:59.
        into.set(Calendar.DAY_OF_MONTH, parts.size() > 2 ? Math.min(parts.get(2), maxDay) : (toEnd ? maxDay : 1));
        into.set(Calendar.HOUR_OF_DAY, parts.size() > 3 ? parts.get(3) : (toEnd ? 23 : 0));
        into.set(Calendar.MINUTE, parts.size() > 4 ? parts.get(4) : (toEnd ? 59 : 0));
    }

    /**
     * Gets the selection each time the user turns a wheel.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
