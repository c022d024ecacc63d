/*
 * Tests how the newer package gets a device ID. UdidManager builds the ID from ANDROID_ID when
 * that value is usable and falls back to a random ID otherwise. DeviceInfo decides what counts as
 * a usable value and a MAC address. ExternalIdStore reads an ID left in shared storage, either
 * plain or enciphered with AesCrypto. The singletons and the static context are cleared after each
 * test.
 */
package com.galnolio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        UdidManager.instance = null;
        ExternalIdStore.appContext = null;
        AesCrypto.initialized = false;
        AesCrypto.instance = null;
    }

    @Test
    public void theDeviceIdIsBuiltFromTheAndroidIdAndStaysTheSame() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d0e8b746");
        // The second manager below passes true instead of false and still gets the same ID, so
        // here the ID depends only on ANDROID_ID.
        UdidManager.instance = new UdidManager(app, false);

        // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same ID.
        assertEquals(UUID.nameUUIDFromBytes("5f3a9c21d0e8b746".getBytes()).toString(), UdidManager.instance.getUdid());
        assertEquals("construction", UdidManager.instance.getUdidSource());
        assertEquals(UdidManager.instance.getUdid(), new UdidManager(app, true).udid);
    }

    @Test
    public void withoutAUsableDeviceValueTheIdIsRandom() {
        // No MAC here (no wlan/p2p interface), no IMEI or serial without the phone permission, and a
        // placeholder ANDROID_ID: the ID falls back to a random one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789ABCDEF");
        UdidManager first = new UdidManager(app, false);
        assertEquals("random", first.udidSource);
        // Two managers with the same inputs get different IDs, so the random branch runs each time
        // instead of reusing a stored value.
        assertNotEquals(first.udid, new UdidManager(app, false).udid);
    }

    @Test
    public void theMacIsUnknownOnBlacklistedModelsAndWithoutAWifiInterface() {
        // Robolectric has no wifi interface, so the result is unknown, and the MI 9 model also
        // gives unknown.
        assertEquals("unknown", new DeviceInfo(app).getMacAddress());
        ShadowBuild.setModel("MI 9");
        assertEquals("unknown", new DeviceInfo(app).getMacAddress());

        DeviceInfo info = new DeviceInfo(app);
        // A 02 first octet becomes 00, so the derivation clears that octet's 0x02 bit.
        assertEquals("00:11:22:33:44:55", info.deriveWifiMac("02:11:22:33:44:55"));
        // Text that is not a MAC address gives null.
        assertNull(info.deriveWifiMac("zz:11"));
        assertTrue(info.isUsableValue("a4:5e:60:c1:02:03"));
        assertFalse(info.isUsableValue("unknown"));
        // A plain digit string, the literal unknown and the empty string are all rejected.
        assertFalse(info.isUsableValue("12345678"));
        assertFalse(info.isUsableValue(""));
    }

    @Test
    public void theCrossInstallIdIsReadFromSharedStorageAndDeciphered() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "android/everisk");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        ExternalIdStore.appContext = app;
        assertNull(ExternalIdStore.readStoredId());

        // init3 makes the key from the stored seed. The sealed bytes go to .e00 as Base64 text.
        AesCrypto.init3(app);
        byte[] sealed = AesCrypto.instance.encryptCipher.doFinal("id-7f21".getBytes());
        write(new File(dir, ".e00"), Base64.encodeToString(sealed, 0));
        assertEquals("id-7f21", ExternalIdStore.readStoredId());

        // The plain d00 file comes first.
        write(new File(dir, "d00"), "id-plain");
        // Once d00 exists, its plain text is returned in place of the deciphered .e00 value.
        assertEquals("id-plain", ExternalIdStore.readStoredId());
    }

    /**
     * Writes the text in the platform default charset and replaces any earlier content.
     */
    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }
}
