/*
 * Holds four views from the dialog_page_jump layout and exposes them through getters. It sets no
 * texts, listeners or input checks. The caller fills in the page text, reads the input and decides
 * what confirm and cancel do, including dismissing the dialog.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * Asks for the page of a thread to jump to: an input for the page number, the "current/total"
 * text, and confirm and cancel buttons whose actions the caller sets.
 */
public class CommentDialog extends Dialog {
    private final EditText inputView;
    private final TextView pageTextView;
    private final TextView confirmView;
    private final TextView cancelView;

    public CommentDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_page_jump);
        inputView = findViewById(R.id.et_page_input);
        pageTextView = findViewById(R.id.tv_page_count);
        confirmView = findViewById(R.id.tv_page_confirm);
        cancelView = findViewById(R.id.tv_page_cancel);
        // Centred at full width with the height of its content. This is skipped when there is no
        // window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public EditText getInputView() {
        return inputView;
    }

    public TextView getPageTextView() {
        return pageTextView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
