/*
 * Reads debug switches from a private preferences file separate from the app's main preferences.
 */
package debugtools;

import android.content.Context;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * Debug switches kept in their own preferences file.
 */
public final class DebugSwitch {
    private static final String PREFS = "debug_switch";

    private DebugSwitch() {
    }

    /** Whether pages get the vConsole script for debugging. Off unless switched on. */
    public static boolean isVConsoleEnabled() {
        Context context = ActivityStack.getContext();
        // With no context available, the switch reads as off instead of throwing.
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("vconsole", false);
    }
}
