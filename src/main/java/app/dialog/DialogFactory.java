package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.wangjing.utilslibrary.ActivityStack;

import cn.telvozo.quadalio.R;

/** Makes the app's waiting dialogs: a spinner with a message, not closed by a tap outside. */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(context.getString(R.string.progress_loading));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog create(Context context) {
        return createProgressDialog(context);
    }

    /** Whether waiting dialogs keep the system's own look (the bool resource progress_dialog_default_style). */
    public static boolean useDefaultStyle() {
        return ActivityStack.getContext().getResources().getBoolean(R.bool.progress_dialog_default_style);
    }
}
