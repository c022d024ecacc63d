/*
 * Tests the older device package. EventRouter turns detection JSON into callbacks by type.
 * UdidProvider and ConfigStore rebuild the same ID and stored value as the device2 package. The
 * alert task and LogUtil's chunked logging are checked too. ConfigStore's context and
 * CryptoHelper's state are static, so they are reset after each test.
 */
package com.galnolio.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import com.bangcle.everisk.core.AlertActivity;
import com.bangcle.everisk.core.CallBack;
import com.bangcle.everisk.core.OfflineCallBack;
import com.bangcle.everisk.core.OfflineType;
import com.bangcle.everisk.core.Type;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        ConfigStore.appContext = null;
        CryptoHelper.initialized = false;
        CryptoHelper.instance = null;
    }

    @Test
    public void detectionResultsReachTheListenersOfTheirType() throws Exception {
        // Listeners go straight into the router's map, one list per type. ROOT has both an online
        // and an offline callback.
        EventRouter router = new EventRouter();
        List<String> online = new CopyOnWriteArrayList<>();
        List<String> offline = new CopyOnWriteArrayList<>();
        CallBack onlineListener = (type, result) -> online.add(type + " " + result);
        OfflineCallBack offlineListener = (type, result) -> offline.add(type + " " + result);
        router.listeners.put(Type.ROOT, Collections.singletonList(onlineListener));
        router.listeners.put(OfflineType.ROOT, Collections.singletonList(offlineListener));
        router.listeners.put(Type.UDID, Collections.singletonList(onlineListener));

        // new_root is routed to ROOT in both the online and offline enums, so one dispatch reaches
        // both listeners with the whole object.
        router.dispatch(new JSONObject("{\"protol_type\":\"new_root\",\"credibility\":0.9}"));
        // start_info carries several results: each gets the common fields.
        router.dispatch(new JSONObject("{\"protol_type\":\"start_info\",\"sid\":\"s1\",\"data\":[{\"protol_type\":\"udid\",\"udid\":\"u1\"},{\"protol_type\":\"crash\"}]}"));
        // The unknown type reaches no listener, and nothing is registered for the crash entry in
        // start_info. Online therefore ends with two entries.
        router.dispatch(new JSONObject("{\"protol_type\":\"unknown\"}"));
        // Callbacks run on the router's executor. Shutting it down and awaiting termination lets
        // every queued callback finish before the lists are read.
        router.executor.shutdown();
        assertTrue(router.executor.awaitTermination(5, TimeUnit.SECONDS));

        assertEquals(2, online.size());
        assertTrue(online.contains("ROOT {\"protol_type\":\"new_root\",\"credibility\":0.9}"));
        // The sid from the start_info wrapper is added to the udid result after the result's own
        // fields.
        assertTrue(online.contains("UDID {\"protol_type\":\"udid\",\"udid\":\"u1\",\"sid\":\"s1\"}"));
        assertEquals("[ROOT {\"protol_type\":\"new_root\",\"credibility\":0.9}]", offline.toString());
    }

    @Test
    public void theOlderGenerationBuildsTheSameIdAndReadsTheSameStorage() throws Exception {
        // Fixing ANDROID_ID makes the ID predictable: it is the name-based UUID of those bytes,
        // the same as in the device2 test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d0e8b746");
        UdidProvider provider = new UdidProvider(app);
        assertEquals(UUID.nameUUIDFromBytes("5f3a9c21d0e8b746".getBytes()).toString(), provider.udid);
        assertEquals("construction", provider.udidSource);

        // Both generations read this shared directory. mkdirs returns false when the directory
        // already exists, hence the isDirectory check.
        File dir = new File(Environment.getExternalStorageDirectory(), "android/everisk");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        ConfigStore.appContext = app;
        assertNull(ConfigStore.readEncryptedConfig());
        // Sealed with the newer generation's key: the two derive the same key from the same seed.
        com.galnolio.device2.AesCrypto.init3(app);
        byte[] sealed = com.galnolio.device2.AesCrypto.instance.encryptCipher.doFinal("id-7f21".getBytes());
        // Clears the newer generation's flag, which this class's reset does not touch, so the flag
        // does not carry into later tests.
        com.galnolio.device2.AesCrypto.initialized = false;
        FileOutputStream out = new FileOutputStream(new File(dir, ".e00"));
        // The file holds the ciphertext as Base64 text; flag 0 is Base64.DEFAULT.
        out.write(Base64.encodeToString(sealed, 0).getBytes());
        out.close();
        assertEquals("id-7f21", ConfigStore.readEncryptedConfig());
    }

    @Test
    public void anAlertOpensTheAlertScreenAndLongLogsGoOutInChunks() throws Exception {
        // run() is called on the test thread. It starts the alert activity with a JSON extra whose
        // body is the second argument.
        new AlertLaunchTask(app, "Risk found", "Emulator", "ok").run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Emulator", new JSONObject(intent.getStringExtra("alertActionKey")).getString("body"));

        StringBuilder message = new StringBuilder();
        // There are 9000 characters; the last of the three chunks is 1000 long, so the first two
        // carry 8000 between them.
        for (int i = 0; i < 9000; i++) {
            message.append('x');
        }
        ShadowLog.clear();
        LogUtil.log(Log.INFO, "NetworkModuleLongName", message.toString());
        // The tag is the prefix followed by the first 11 characters of the module name, and the
        // logs are looked up by that exact string.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Controller .NetworkModu");
        assertEquals(3, logs.size());
        assertEquals(1000, logs.get(2).msg.length());
    }
}
