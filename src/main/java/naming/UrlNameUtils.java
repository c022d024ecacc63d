/*
 * Turns an address into a lowercase hex name of 32 characters from the MD5 digest of its UTF-8
 * bytes, so the same address always gets the same name.
 */
package naming;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gives an address a stable file name (the MD5 of the address in hex), so a downloaded file can be
 * found again.
 */
public final class UrlNameUtils {

    private UrlNameUtils() {
    }

    public static String toFileName(String url) {
        try {
            // A null url is hashed as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from printing as sign-extended hex, so each byte
                // gives exactly two digits.
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }
}
