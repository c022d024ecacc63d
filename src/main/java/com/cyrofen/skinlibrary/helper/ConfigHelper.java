/*
 * Static readers over the cached ConfigProvider's base_setting. Each one returns the configured
 * value when it is set and usable, and the app's own resource otherwise. The skin currently loaded
 * therefore decides the answer, and it changes after ConfigProvider.reset.
 */
package com.cyrofen.skinlibrary.helper;

import android.content.Context;
import android.graphics.Color;

import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.bean.Config;

import cn.telvozo.quadalio.R;

/** Reads single looks from the skin configuration, falling back to the app's resources. */
public final class ConfigHelper {

    private ConfigHelper() {
    }

    /** The app's main colour. */
    public static int getColorMainInt(Context context) {
        String color = setting(context).getColor_main();
        if (color != null && color.length() > 0) {
            try {
                // Text parseColor cannot read, such as "#12345" with five digits, throws and falls
                // through to the colour resource.
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour falls back to the resource.
            }
        }
        return context.getResources().getColor(R.color.color_main);
    }

    /** What the app calls its moments. */
    public static String getPaiName(Context context) {
        String name = setting(context).getPai_name();
        // Both null and "" fall back to the pai_name string resource.
        return name != null && name.length() > 0 ? name : context.getString(R.string.pai_name);
    }

    /** Whether the login screens use a white status bar. */
    public static boolean isLoginStatusWhite(Context context) {
        // Any value other than 1, including the default 0, gives false.
        return setting(context).getLogin_status_white() == 1;
    }

    private static Config.Base_setting setting(Context context) {
        return ConfigProvider.getInstance(context).getConfig().getBase_setting();
    }
}
