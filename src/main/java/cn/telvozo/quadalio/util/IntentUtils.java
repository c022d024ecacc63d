/*
 * Parses intent URIs and turns a syntax error into null, so callers test for null instead of
 * catching.
 */
package cn.telvozo.quadalio.util;

import android.content.Intent;

import java.net.URISyntaxException;

public class IntentUtils {

    /**
     * Intent.parseUri, with null for a URI that cannot be parsed.
     */
    public static Intent parseUri(String uri, int flags) {
        try {
            return Intent.parseUri(uri, flags);
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
