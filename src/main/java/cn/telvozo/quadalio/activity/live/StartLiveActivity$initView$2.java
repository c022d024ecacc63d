/*
 * Finishes the activity that holds a clicked view, for the start-live page's close control, by
 * handing the view to LookLiveActivity$initView$2.a.
 */
package cn.telvozo.quadalio.activity.live;

import android.view.View;

/** The start-live page's close button (StartLiveClickListener): leaves the page, as the live page's does. */
public final class StartLiveActivity$initView$2 {

    private StartLiveActivity$initView$2() {
    }

    public static void a(View view) {
        LookLiveActivity$initView$2.a(view);
    }
}
