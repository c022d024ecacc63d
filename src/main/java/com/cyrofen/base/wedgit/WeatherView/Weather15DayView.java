/*
 * Vertical list that builds its rows directly from forecast entries, without an adapter. Every
 * setData call discards the old rows and creates a horizontal row of three text cells for each
 * day.
 */
package com.cyrofen.base.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrofen.base.entity.weather.Weather15DayEntity;

import java.util.List;

/**
 * The forecast page's list of days: one row a day with its date and week day, its weather and its
 * temperature range, in the order given.
 */
public class Weather15DayView extends LinearLayout {

    public Weather15DayView(Context context) {
        this(context, null);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<Weather15DayEntity.DataEntity> days) {
        // Old rows go first so calling setData again replaces the list rather than appending to
        // it.
        removeAllViews();
        // 12dp around each row; at density 3 that is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (Weather15DayEntity.DataEntity day : days) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // Width 0 with weights 2, 1 and 1 splits the row so the date takes half and weather
            // and temperature a quarter each.
            row.addView(cell(day.getDate() + " " + day.getWeek()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
            row.addView(cell(day.getWeather()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // A day with min 3 and max 12 reads "3~12°".
            row.addView(cell(day.getTemp_min() + "~" + day.getTemp_max() + "°"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Every cell has the same 15sp text size and the default text colour.
     */
    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        return view;
    }
}
