/*
 * Pull-to-refresh header for SmartRefreshLayout built from a single centred TextView. The layout
 * calls onStateChanged as the pull moves between states and onFinish when the refresh ends, and
 * each call only swaps the text.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's pull-to-refresh header: one line of text that follows the refresh state.
 */
public class QfRefreshHeader extends SimpleComponent implements RefreshHeader {

    private final TextView textView;

    public QfRefreshHeader(Context context) {
        // No attributes or default style; the header is built only from code.
        super(context, null, 0);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER);
        // 16dp converted to pixels: at density 2 the padding is 32 px above and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed, such as None, keep whatever text was shown last.
        switch (newState) {
            case PullDownToRefresh:
                textView.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                textView.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                textView.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        textView.setText(success ? "刷新完成" : "刷新失败");
        // The 300 returned is the milliseconds the layout keeps the result text showing before it
        // closes the header.
        return 300;
    }
}
