/*
 * Builds an explicit intent for the given activity class and starts it from the context it was
 * given.
 */
package cn.telvozo.quadalio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen by its class from any context (a context that is not an activity starts it in a
 * new task).
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
