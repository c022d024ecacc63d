package boot;

import android.content.Context;

/**
 * Keeps the application's base context from attachBaseContext on, so that resource reads made
 * while Application.onCreate is still setting things up have a context.
 */
public final class ContextAttacher {

    private static Context context;

    private ContextAttacher() {
    }

    public static void attach(Context base) {
        context = base;
    }

    public static Context getContext() {
        return context;
    }
}
