/*
 * Turns Base64 text holding zlib data back into a string. inflateBase64 decodes without line
 * wrapping, inflates in 1 KB chunks, and builds the string with the platform default charset.
 * nativeDecode hands a string to a native call, and RemoteSource runs its request payload through
 * it.
 */
package com.galnolio.device2;

import android.util.Base64;

import com.bangcle.andJni.JniLib1632994834;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class InflateCodec {

    public static int initialized;

    static {
        new HashSet<>();
        initialized = 1;
    }

    public static String nativeDecode(String source) {
        return (String) JniLib1632994834.cL(source, 76);
    }
    
    public static String inflateBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input, and this method does
        // not catch it.
        byte[] decode = Base64.decode(input, Base64.NO_WRAP);
        Inflater decompresser = new Inflater();
        int length = decode.length;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(length);
        try {
            byte[] buffer = new byte[1024];
            decompresser.setInput(decode);
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buffer);
                // Without this check a truncated stream, or one that needs a preset dictionary,
                // would keep returning 0 and the loop would never end.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib stream");
                }
                bos.write(buffer, 0, count);
            }
            decode = bos.toByteArray();
        } catch (DataFormatException ignored) { } finally {
            try {
                bos.close();
                decompresser.end();
            } catch (Exception ignored) { }
        }
        return new String(decode);
    }
}
