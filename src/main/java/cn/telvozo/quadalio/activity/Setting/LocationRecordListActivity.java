/*
 * Lists the stored location collection records, optionally limited to recent days by a deep-link
 * query parameter. init inflates the layout and passes loadRecords' result directly to
 * showRecords. showRecords builds one row per record by hand inside a LinearLayout instead of
 * using an adapter. When no record is left, the list is hidden and the loading view shows an empty
 * message.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.wedgit.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import location.LocationRecordStore;

/**
 * 定位收集记录：展示留存的收集记录（纬度、经度、收集时间）。
 */
public class LocationRecordListActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rlFinish;

    /** 记录列表容器 */
    public LinearLayout llRecords;

    /** 无数据时的提示 */
    public LoadingView loadingView;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_record);
        rlFinish = findViewById(R.id.rl_finish);
        llRecords = findViewById(R.id.ll_records);
        loadingView = findViewById(R.id.loading_view);
        rlFinish.setOnClickListener(this);
        showRecords(loadRecords());
    }

    /**
     * 读取收集记录；支持深链传入时间区间（?range=30 表示最近30天），
     * 不传则展示全部留存记录。
     */
    public final List<LocationRecordStore.Record> loadRecords() {
        // All records are fetched first, and the range filter is applied in memory afterwards.
        List<LocationRecordStore.Record> all = LocationRecordStore.getRecords();
        int days = 0;
        // Any parse failure, such as range=abc, is swallowed and leaves days at 0, which falls
        // back to the full list.
        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String range = uri.getQueryParameter("range");
                if (range != null && !range.isEmpty()) {
                    days = Integer.parseInt(range);
                }
            }
        } catch (Exception ignored) {
        }
        // A missing parameter, zero or a negative range all mean no filter.
        if (days <= 0) {
            return all;
        }
        // 24L makes the product a long; in int arithmetic anything over 24 days would overflow.
        // For range=30 the cutoff is now minus 2,592,000,000 ms. A record exactly at the cutoff is
        // kept because the test is >=.
        long threshold = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        List<LocationRecordStore.Record> filtered = new ArrayList<>();
        for (LocationRecordStore.Record record : all) {
            if (record.time >= threshold) {
                filtered.add(record);
            }
        }
        return filtered;
    }

    public final void showRecords(List<LocationRecordStore.Record> records) {
        if (records.isEmpty()) {
            llRecords.setVisibility(View.GONE);
            loadingView.showEmpty("暂无收集记录");
            return;
        }
        loadingView.dismissLoadingView();
        llRecords.setVisibility(View.VISIBLE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        int padH = dpToPx(16);
        int padV = dpToPx(12);
        // 倒序展示
        for (int i = records.size() - 1; i >= 0; i--) {
            LocationRecordStore.Record record = records.get(i);
            if (i != records.size() - 1) {
                View line = new View(this);
                line.setBackgroundColor(0xFFF0F0F0);
                llRecords.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
            }
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(padH, padV, padH, padV);

            TextView timeText = new TextView(this);
            timeText.setText(format.format(new Date(record.time)));
            timeText.setTextColor(0xFF333333);
            timeText.setTextSize(15);
            item.addView(timeText);

            TextView coordText = new TextView(this);
            coordText.setText("纬度" + record.latitude + "\u3000经度" + record.longitude);
            coordText.setTextColor(0xFF999999);
            coordText.setTextSize(13);
            item.addView(coordText);

            llRecords.addView(item, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 1 dp gives 1.5 +
        // 0.5 = 2 px rather than 1.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish) {
            finish();
        }
    }
}
