/*
 * Only applies the shared dialog theme; no content view is set here, so the caller supplies what
 * it shows.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.telvozo.quadalio.R;

/**
 * The greeting dialog of a home page; the screen closes it when a greeting is chosen.
 */
public class PaiGreetDialog extends Dialog {

    public PaiGreetDialog(Context context) {
        super(context, R.style.DialogTheme);
    }
}
