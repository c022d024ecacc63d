/*
 * Turns bytes into one-line Base64 with Android's Base64 class, returning an empty string for
 * null.
 */
package codec;

import android.util.Base64;

/**
 * Base64 text of bytes (no line breaks), e.g. for a cookie value.
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
