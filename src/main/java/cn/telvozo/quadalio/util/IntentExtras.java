/*
 * Wraps Intent extra reads so that any exception thrown during the read is swallowed and the
 * caller gets a fallback value. The primitive getters and getStringExtraOrDefault return the
 * supplied default on failure, and the other getters return null. A null intent also ends up in
 * the catch, because the call on it throws inside the try.
 */
package cn.telvozo.quadalio.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 提供了获取Intent的扩展值的方法实现，
 * 该方法将忽略可能从Intent中获取参数所出现的异常
 */
public final class IntentExtras {
    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        // Seeding ret with the default is what makes the default come back when the read throws.
        // The other getters follow the same pattern.
        boolean ret = defaultValue;
        try {
            ret = intent.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    public static double getDoubleExtra(Intent intent, String name, double defaultValue) {
        double ret = defaultValue;
        try {
            ret = intent.getDoubleExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    public static Bundle getExtras(Intent intent) {
        Bundle ret = null;
        try {
            ret = intent.getExtras();
        } catch (Exception e) {
        }
        return ret;
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        int ret = defaultValue;
        try {
            ret = intent.getIntExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    public static long getLongExtra(Intent intent, String name, long defaultValue) {
        long ret = defaultValue;

        try {
            ret = intent.getLongExtra(name, defaultValue);
        } catch (Exception e) {
        }
        return ret;
    }

    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        T ret = null;
        try {
            // T is erased here, so a stored Parcelable of another type is only cast at the
            // caller's assignment. Any ClassCastException from that cast is raised there, outside
            // this catch.
            ret = intent.getParcelableExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        Serializable ret = null;
        try {
            ret = intent.getSerializableExtra(name);
        } catch (Exception e) {
        }
        return ret;

    }

    public static String getStringExtra(Intent intent, String name) {
        String ret = null;
        try {
            ret = intent.getStringExtra(name);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Unlike getStringExtra, a missing or null-valued extra yields defaultValue instead of null.
     * An empty string that is present is returned as it is.
     */
    public static String getStringExtraOrDefault(Intent intent, String name, String defaultValue) {
        String ret = defaultValue;
        try {
            String value = intent.getStringExtra(name);
            if (value != null) {
                ret = value;
            }
        } catch (Exception e) {
        }
        return ret;
    }
}
