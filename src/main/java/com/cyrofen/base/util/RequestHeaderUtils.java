/*
 * Returns a new mutable map on each call, holding the two version constants. A caller can add its
 * own headers without affecting the map any other caller receives.
 */
package com.cyrofen.base.util;

import java.util.HashMap;

import app.config.AppConstants;

/**
 * Extra HTTP headers that the app's web views send with a page request.
 */
public class RequestHeaderUtils {

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("app-version", AppConstants.APP_VERSION);
        headers.put("inner-version", AppConstants.INNER_VERSION);
        return headers;
    }
}
