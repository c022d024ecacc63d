/*
 * Sends every click to the static StartLiveActivity$initView$2.a with the clicked view; neither
 * constructor stores anything, and the int goes unused.
 */
package cn.telvozo.quadalio.activity.live;

import android.view.View;

public final class StartLiveClickListener implements View.OnClickListener {
    public StartLiveClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StartLiveActivity$initView$2.a(view);
    }

    public StartLiveClickListener(int i) {
    }
}
