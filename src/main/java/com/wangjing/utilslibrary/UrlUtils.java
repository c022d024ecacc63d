/*
 * Tests a URL for a scheme and splits a query string into an ordered map. INSTANCE and Companion
 * are one object, and the methods are also static.
 */
package com.wangjing.utilslibrary;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** URL helpers. Callers reach them as UrlUtils.INSTANCE.x() or UrlUtils.Companion.x(). */
public final class UrlUtils {

    public static final UrlUtils INSTANCE = new UrlUtils();
    public static final UrlUtils Companion = INSTANCE;

    private UrlUtils() {
    }

    /** True for a URL with a scheme (http://..., file://...). */
    public static boolean isAbsoluteUrl(String url) {
        // Uri.parse does not validate, so any text before a colon counts as a scheme: "mailto:x"
        // is absolute and "/a/b" is not.
        return url != null && Uri.parse(url).getScheme() != null;
    }

    /** The query parameters of a URL (or of a bare query string) in their order. */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        // Without a '?' the whole string is taken as the query; anything after '#' is dropped
        // next.
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            // Skips the blanks that "&&" or a trailing '&' leave.
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            // Keys and values are percent-decoded. A repeated key keeps its first position but the
            // last value: "a=1&b&a=3" gives {a=3, b=""}.
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }
}
