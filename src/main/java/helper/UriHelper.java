/*
 * Picks by the first character: a leading slash means a file path, anything else is parsed as a
 * Uri; null gives Uri.EMPTY rather than null.
 */
package helper;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Turns a picture address into a Uri: web and content addresses as they are, a local path as a
 * file Uri.
 */
public final class UriHelper {

    private UriHelper() {
    }

    public static Uri toUri(Context context, String address) {
        if (address == null) {
            return Uri.EMPTY;
        }
        if (address.startsWith("/")) {
            return Uri.fromFile(new File(address));
        }
        return Uri.parse(address);
    }
}
