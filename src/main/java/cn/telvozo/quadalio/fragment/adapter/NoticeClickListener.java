/*
 * Forwards every click to JiaoyouFragmentNoticeAdapter's static onNoticeClick handler; the
 * listener itself keeps no state.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.view.View;

/**
 * 点击事件交给JiaoyouFragmentNoticeAdapter处理
 */
public final class NoticeClickListener implements View.OnClickListener {
    public NoticeClickListener() {
    }

    @Override
    public final void onClick(View v) {
        JiaoyouFragmentNoticeAdapter.onNoticeClick(v);
    }

    public NoticeClickListener(int i) {
    }
}
