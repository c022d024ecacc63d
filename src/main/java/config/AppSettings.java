/*
 * Tells whether the installed app is debuggable, from its ApplicationInfo flags.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * Settings of the running app build.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /** True for a debuggable build. */
    public static boolean isDebug() {
        Context context = ActivityStack.getContext();
        // With no context yet the answer is false; otherwise the FLAG_DEBUGGABLE bit decides.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
