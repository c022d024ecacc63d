/*
 * Shows the message as a short toast in one call, with no null or thread checks.
 */
package com.ralmetra.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the H5 helpers.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
