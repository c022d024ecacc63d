/*
 * Shows the given progress dialog, then returns a service proxy that the shared ApiClient creates.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.app.ProgressDialog;

import app.network.ApiClient;

public final class DialogRequest {
    public static <T> T request(ProgressDialog dialog, Class<T> service) {
        dialog.show();
        return ApiClient.getInstance().create(service);
    }
}
