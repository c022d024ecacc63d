/*
 * Joins the two halves from AppConstants, left half first. A null half is read as empty text, so
 * the result is never null.
 */
package com.cyrofen.base.util;

import app.config.AppConstants;

/**
 * The app's secret key, kept in two halves (string resources app_private_key_left/right).
 */
public final class SecretUtils {

    private SecretUtils() {
    }

    public static String getSecretKey() {
        return nonNull(AppConstants.privateKeyLeft) + nonNull(AppConstants.privateKeyRight);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
