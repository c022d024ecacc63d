/*
 * Builds, once per process, an AES cipher pair from a number kept in the "tmp_d0" preferences, and
 * decrypts Base64 text for ConfigStore. init2 must run before decrypt, which uses the shared
 * instance's decryptor. The initialized flag turns later init2 calls into no-ops.
 */
package com.galnolio.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    public static CryptoHelper instance;

    public Context context = null;

    /**
     * 秘钥
     */

    public Key key = null;

    public Cipher encryptor = null;

    public Cipher decryptor = null;

    /** AES 密钥缓冲区，第 8 字节起由种子摘要填充 */
    public byte[] keyBytes = new byte[32];

    /**
     * Never throws: Base64, padding or decryption failures, or a decryptor that was never created,
     * all return null. The class lock serializes use of the shared Cipher, which isn't safe for
     * concurrent use.
     */
    public String decrypt(String str) {
        String retStr = null;
        byte[] encrypt = null;
        try {
            synchronized (CryptoHelper.class) {
                encrypt = Base64.decode(str, Base64.DEFAULT);
                if (encrypt != null) {
                    encrypt = decryptor.doFinal(encrypt);
                }
                if (encrypt != null) {
                    retStr = new String(encrypt);
                }
            }

        } catch (Exception e) {
        }
        return retStr;
    }

    public static boolean initialized = false;
    public static void init2(Context context) {

        if (initialized) {
            return;
        }
        instance = new CryptoHelper();
        instance.context = context;
        SharedPreferences sp = context.getSharedPreferences("tmp_d0", Context.MODE_PRIVATE);
        // The stored value is read with a fixed default and written straight back, so the first
        // run persists the default and every later run reuses the same seed and therefore the same
        // key.
        long dateSeed = sp.getLong("data", 1514736000);
        sp.edit().putLong("data", dateSeed).commit();
        byte[] dateSeedData = String.valueOf(dateSeed).getBytes();

        for (int i = 0; i < dateSeedData.length; i++) {
            // Each digit byte is shifted left by 1, 2 or 3 bits in turn, then OR-ed with itself
            // shifted 3 more, truncated to a byte; for example, '1' (0x31) at i=0 becomes 0x62,
            // then 0x62|0x310 truncates to 0x72.
            dateSeedData[i] <<= 1 + i % 3;
            dateSeedData[i] |= dateSeedData[i] << 3;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(dateSeedData);
            byte digestData[] = md.digest();
            // The 16-byte MD5 digest fills keyBytes from index 8; if MD5 fails, keyBytes is used
            // unchanged.
            System.arraycopy(digestData, 0, instance.keyBytes, 8, digestData.length);
        } catch (Exception e) {
        }

        instance.key = new SecretKeySpec(instance.keyBytes, "AES");

        try {
            instance.encryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.encryptor.init(Cipher.ENCRYPT_MODE, instance.key);

            instance.decryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.decryptor.init(Cipher.DECRYPT_MODE, instance.key);

        } catch (Exception e) {
        }

        // Set even when cipher creation failed, so setup is not retried and every decrypt call
        // then returns null.
        initialized = true;
    }
}
