/*
 * Sends every click to the static LookLiveActivity$initView$2.a; neither constructor keeps any
 * state, and the int is ignored.
 */
package cn.telvozo.quadalio.activity.live;

import android.view.View;

public final class LookLiveClickListener implements View.OnClickListener {
    public LookLiveClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LookLiveActivity$initView$2.a(view);
    }

    public LookLiveClickListener(int i) {
    }
}
