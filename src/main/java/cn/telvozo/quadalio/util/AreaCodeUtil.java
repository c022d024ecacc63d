/*
 * Reads the picked city's area code from preferences, through a single shared instance that is
 * exposed under two names.
 */
package cn.telvozo.quadalio.util;

import prefs.PreferenceManager;

/**
 * The area code of the city the user picked (SearchCityActivity stores it under
 * "select_city_adcode"); "" when none was picked. Callers reach it directly or through INSTANCE or
 * Companion.
 */
public final class AreaCodeUtil {

    public static final AreaCodeUtil INSTANCE = new AreaCodeUtil();
    public static final AreaCodeUtil Companion = INSTANCE;

    private static final String KEY_AREA_CODE = "select_city_adcode";

    private AreaCodeUtil() {
    }

    public static String getAreaCode() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        try {
            return prefs.getString(KEY_AREA_CODE, "");
        } catch (ClassCastException storedAsNumber) {
            return String.valueOf(prefs.getInt(KEY_AREA_CODE, 0));
        }
    }
}
