/*
 * Shows an affair pushed over IM as a short toast on whichever activity is on top of
 * ActivityStack. The toast is posted through that activity's runOnUiThread, so handleAffair may be
 * called from any thread.
 */
package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrofen.base.entity.gold.AffairEntity;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Shows a task (affair) notice pushed over IM to the user, on the screen on top.
 */
public final class AffairNotifier {

    private AffairNotifier() {
    }

    /**
     * hasaffair 1 means the notice is to be shown; its content (or title) becomes a toast.
     */
    public static void handleAffair(int hasaffair, AffairEntity affair) {
        if (hasaffair != 1 || affair == null) {
            return;
        }
        // Content wins when it is non-empty. For example, empty content with the title "Done"
        // shows "Done", and if both are empty nothing is shown.
        final String text = !TextUtils.isEmpty(affair.getContent()) ? affair.getContent() : affair.getTitle();
        final Activity activity = ActivityStack.getTopActivity();
        // With no activity on top the notice is dropped, not queued for later.
        if (TextUtils.isEmpty(text) || activity == null) {
            return;
        }
        // Toasts must be made on the main thread, and runOnUiThread runs the toast at once if the
        // caller is already there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
