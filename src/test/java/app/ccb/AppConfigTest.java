/*
 * Checks the values read through AppConfigAccessor for shape only. Both keys must parse as RSA
 * public keys, and the two ciphertexts must decode to whole 16-byte blocks. The API URL must use
 * https, and debug mode must be off.
 */
package app.ccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import org.junit.Test;

/** The bank-wallet and face-sign configuration as the wallet SDK reads it: its keys load, its encrypted values stay encrypted. */
public class AppConfigTest {

    /**
     * Decodes base64 into an X.509 SubjectPublicKeyInfo and builds an RSA key from it; bad base64
     * or a non-RSA key makes the test throw.
     */
    private static RSAPublicKey key(String base64) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    @Test
    public void theKeysAreRsaPublicKeysAndTheEncryptedValuesAreLeftAsCiphertext() throws Exception {
        assertEquals(2048, key(AppConfigAccessor.INSTANCE.getPublicKey()).getModulus().bitLength());
        assertTrue(key(AppConfigAccessor.INSTANCE.getSignPublicKey()).getModulus().bitLength() >= 1024);
        for (String blob : new String[]{AppConfigAccessor.INSTANCE.getEncryptedData(), AppConfigAccessor.INSTANCE.getEncryptedConfig()}) {
            byte[] bytes = Base64.getDecoder().decode(blob);
            assertEquals("whole cipher blocks", 0, bytes.length % 16);
        }
        assertTrue(AppConfigAccessor.INSTANCE.getApiUrl().startsWith("https://"));
        assertFalse(AppConfigAccessor.debugMode);
    }
}
