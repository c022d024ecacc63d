/*
 * Builds one process-wide AES helper whose key is derived from a seed number kept in shared
 * preferences, and uses it to decrypt Base64 text. init3 must run first: it creates the instance,
 * reads or stores the seed, scrambles the seed's decimal digits, hashes them with MD5 into the
 * middle of the key buffer, and prepares encrypt and decrypt ciphers in AES/ECB/PKCS5Padding.
 * decrypt locks on the class so that only one thread uses the shared cipher at a time.
 */
package com.galnolio.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCrypto instance, key derived from a stored seed value
 */
public class AesCrypto {
    public Context context  = null;
    public Key key  = null;
    // placeholder key material; bytes 8..23 are replaced by the seed digest in init3
    public byte keyBytes[] = new byte[32];

    public Cipher encryptCipher = null;// encryptCipher
    public Cipher decryptCipher = null;// decryptCipher

    public static boolean initialized = false;
    public static AesCrypto instance = null;

    /**
     * Returns null instead of throwing when the text is not valid Base64, when init3 left
     * decryptCipher unset, or when decryption or the padding check fails; otherwise it turns the
     * plaintext bytes into a String using the platform default charset.
     */
    public String decrypt(String text) {
        byte[] out;
        // A Cipher keeps state between calls, so the class lock stops concurrent callers from
        // interleaving doFinal on the single shared decryptCipher.
        synchronized (AesCrypto.class) {
            try {
                // text convert byte[]
                out = Base64.decode(text, 0);
                if (out != null) {
                    out = decryptCipher.doFinal(out);
                }

                if (out == null)
                    return null;

            } catch (Exception ex) {
                return null;
            }
        }
        return new String(out);
    }


    public static void init3(Context c){
        // Only the first call does any work, and later calls keep the first instance even when
        // they pass a different Context.
        if (initialized)
            return;

        instance = new AesCrypto();
        instance.context = c;

        SharedPreferences sp = c.getSharedPreferences("tmp_d0", 0);
        long seed = sp.getLong("data", 1514736000L);
        // The seed is written back so the default is stored on first run, and every later run
        // reads it and derives the same key.
        sp.edit().putLong("data", seed).commit();

        String seedText = String.valueOf(seed);

        byte[] hashSeed = seedText.getBytes();
        final int length = hashSeed.length;

        // spread the bits of each seed byte before hashing
        byte[] buffer = new byte[length];
        for (int i = 0; i < length; ++i) {

            byte tmp0 = (byte)(hashSeed[i] << ((i % 3) + 1));
            buffer[i] = tmp0;

            byte tmp1 = (byte)(tmp0 << 3);
            buffer[i] = (byte)(tmp0 | tmp1);
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            byte[] digest = messageDigest.digest();   // hashSeed 16 byte

            int len = digest.length;
            // MD5 yields 16 bytes, so the copy fills keyBytes[8..23] and stays inside the 32-byte
            // array; if MD5 throws, the error is swallowed and keyBytes keeps what it held.
            System.arraycopy(digest, 0, instance.keyBytes, 8, len);
        }catch (Exception e){
        }

        // A 32-byte key makes this AES-256.
        instance.key = new SecretKeySpec(instance.keyBytes, "AES");
        try {
             // encrypting
            instance.encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.encryptCipher.init(Cipher.ENCRYPT_MODE, instance.key);

            // decrypting
            instance.decryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.decryptCipher.init(Cipher.DECRYPT_MODE, instance.key);
        }catch (Exception ex){

        }

        // The flag is set even if cipher setup threw, in which case the cipher fields stay null
        // and decrypt returns null for every input.
        initialized = true;
    }

}
