/*
 * Thin ConfirmDialog subclass. setTitle writes the label text and returns the dialog so calls can
 * chain, and ResultListener only renames the confirm listener type.
 */
package com.ralmetra.ui.views;

import android.content.Context;

/**
 * The H5 helpers' two-button dialog: a ConfirmDialog with a title.
 */
public class CloudDialog extends ConfirmDialog {

    public interface ResultListener extends ConfirmDialog.OnConfirmListener {
    }

    public CloudDialog(Context context, int themeResId, String content, ResultListener listener) {
        super(context, themeResId, content, listener);
    }

    public CloudDialog setTitle(String title) {
        setLabelText(title);
        return this;
    }
}
