/*
 * Adapts an H5Helper.Callback into a dialog button listener; both construction and each click are
 * handed to JniLib1628582523 with fixed integer codes.
 */
package com.ralmetra.ui.h5.js;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1628582523;

final class H5Helper$ClickListener implements DialogInterface.OnClickListener {
    H5Helper.Callback callback;

    public H5Helper$ClickListener(H5Helper.Callback callback) {
        JniLib1628582523.cV(this, callback, 194);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1628582523.cV(this, dialog, which, 193);
    }
}
