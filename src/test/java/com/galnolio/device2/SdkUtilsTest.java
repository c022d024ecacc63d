/*
 * Exercises the newer package's helpers: FileUtils2's copy, recursive delete, hex and JSON merge;
 * InflateCodec's Base64 and zlib decoding; AesCrypto's key derived from a seed in shared
 * preferences; and PermissionHelper's request. Files live in a TemporaryFolder that JUnit removes
 * after each test. AesCrypto's static state is reset so each test derives its own key.
 */
package com.galnolio.device2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.Deflater;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AesCrypto.initialized = false;
        AesCrypto.instance = null;
    }

    @Test
    public void filesAreCopiedAndDeletedWithTheirFolders() throws Exception {
        File src = folder.newFile("a.so");
        FileOutputStream out = new FileOutputStream(src);
        out.write(new byte[]{1, 2, 3});
        out.close();
        File dir = folder.newFolder("ext", "lib");
        // The copy returns true and writes all three bytes into a folder that already exists.
        assertTrue(FileUtils2.copyFile(src.getPath(), new File(dir, "b.so").getPath()));
        assertEquals(3, new File(dir, "b.so").length());
        // A missing source gives false, not an exception.
        assertFalse(FileUtils2.copyFile(new File(dir, "none").getPath(), new File(dir, "c.so").getPath()));

        // Deleting ext by its path string also removes lib and the file inside it.
        FileUtils2.deleteRecursively(dir.getParent());
        assertFalse(dir.getParentFile().exists());
    }

    @Test
    public void hexJsonMergeAndInflateGiveTheirResults() throws Exception {
        // Each byte becomes two upper-case hex digits with leading zeros kept, so 0 gives 00 and
        // 0xff gives FF.
        assertEquals("00FFA5", FileUtils2.toHexString(new byte[]{0, (byte) 0xff, (byte) 0xa5}));
        JSONObject merged = FileUtils2.mergeJson(new JSONObject("{\"a\":1,\"b\":1}"), new JSONObject("{\"b\":2}"));
        // Keys from the second object overwrite the first, and keys only in the first are kept.
        assertEquals("{\"a\":1,\"b\":2}", merged.toString());

        byte[] text = "{\"status\":1,\"url\":\"plugin.zip\"}".getBytes();
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        byte[] packed = new byte[256];
        // The 256-byte buffer holds this short text's whole output in one deflate call, and only
        // the filled part is copied out.
        int size = deflater.deflate(packed);
        byte[] body = new byte[size];
        System.arraycopy(packed, 0, body, 0, size);
        // NO_WRAP keeps the Base64 on one line, as the decoder receives it.
        assertEquals(new String(text), InflateCodec.inflateBase64(Base64.encodeToString(body, Base64.NO_WRAP)));
        // Not zlib data: the Base64-decoded bytes come back as they are.
        assertEquals("plain", InflateCodec.inflateBase64(Base64.encodeToString("plain".getBytes(), Base64.NO_WRAP)));
    }

    @Test
    public void theStorageKeyComesFromTheStoredSeed() throws Exception {
        AesCrypto.init3(app);
        // init3 leaves a seed under tmp_d0/data, and the key is derived from that value.
        assertEquals(1514736000L, app.getSharedPreferences("tmp_d0", 0).getLong("data", 0));
        String sealed = Base64.encodeToString(AesCrypto.instance.encryptCipher.doFinal("id".getBytes()), 0);
        assertEquals("id", AesCrypto.instance.decrypt(sealed));
        // Text that does not decrypt gives null, not an exception.
        assertNull(AesCrypto.instance.decrypt("not sealed"));

        // Another seed gives another key.
        app.getSharedPreferences("tmp_d0", 0).edit().putLong("data", 42L).commit();
        // initialized must be cleared, or init3 keeps the old key.
        AesCrypto.initialized = false;
        AesCrypto.init3(app);
        // The earlier ciphertext no longer decrypts under the new key and gives null.
        assertNull(AesCrypto.instance.decrypt(sealed));
    }

    @Test
    public void missingPermissionsAreRequestedWithTheSdkCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // None of the three permissions is granted here, so all three are asked for in one
        // request, in this order, under the SDK's request code.
        PermissionHelper.requestMissingPermissions(activity, null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(892746, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
    }
}
