/*
 * A DialogFragment that builds a platform AlertDialog from the logout_reasons string array.
 * Tapping a row passes that row's string to reasonListener, which the caller assigns directly. The
 * negative button has no listener, so it only closes the dialog.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.telvozo.quadalio.R;

/**
 * Asks why the user cancels the account: a list of reasons; the chosen one goes to
 * reasonListener and the dialog closes.
 */
public class LogoutReasonDialog extends DialogFragment {

    public interface ReasonListener {
        void onReason(String reason);
    }

    /**
     * A null listener makes a pick only close the dialog.
     */
    public ReasonListener reasonListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] reasons = getResources().getStringArray(R.array.logout_reasons);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.logout_reason_title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (reasonListener != null) {
                            // which is the index of the tapped row in the same array that was
                            // shown, so the text matches what the user saw. Tapping a list item
                            // also closes an AlertDialog.
                            reasonListener.onReason(reasons[which]);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
