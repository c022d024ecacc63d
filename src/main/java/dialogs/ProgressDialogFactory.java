/*
 * Gives one place to get the app's waiting dialog by delegating to DialogFactory.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import app.dialog.DialogFactory;

/**
 * Makes the app's waiting dialog (the one DialogFactory makes).
 */
public final class ProgressDialogFactory {

    private ProgressDialogFactory() {
    }

    public static ProgressDialog create(Context context) {
        // Returns what DialogFactory makes. Whether it is already showing is decided there.
        return DialogFactory.createProgressDialog(context);
    }
}
