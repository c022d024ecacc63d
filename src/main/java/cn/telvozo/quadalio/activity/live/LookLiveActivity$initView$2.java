/*
 * Finishes the activity that a clicked view belongs to; the live page's close button uses it.
 */
package cn.telvozo.quadalio.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The live page's close button (LookLiveClickListener): leaves the page that holds the view. */
public final class LookLiveActivity$initView$2 {

    private LookLiveActivity$initView$2() {
    }

    public static void a(View view) {
        Context context = view.getContext();
        // A view's context may be a ContextWrapper around the activity, so it is unwrapped until
        // an Activity or a plain context is reached; if no Activity is found, nothing happens.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
