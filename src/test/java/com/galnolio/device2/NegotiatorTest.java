/*
 * Checks Negotiator's message handling on its own looper. Messages with what 1000 that carry a
 * Pair are held until a what 200 message supplies the remote Handler. After that they are
 * forwarded with the pair's first element as what and its second as obj, and any other payload is
 * dropped. A second test runs AlertLauncher on the main looper and opens the risk dialog it
 * starts.
 */
package com.galnolio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;
import com.bangcle.everisk00.core.RiskDialogActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class NegotiatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messagesWaitForTheRemoteHandlerAndThenGoStraightThrough() throws Exception {
        Negotiator negotiator = new Negotiator();
        List<String> received = new CopyOnWriteArrayList<>();
        HandlerThread remote = new HandlerThread("remote");
        remote.start();
        Handler remoteHandler = new Handler(remote.getLooper(), message -> {
            received.add(message.what + ":" + message.obj);
            return true;
        });

        // These are sent before any remote handler exists, so they must be held, not lost.
        negotiator.handler.obtainMessage(1000, Pair.create(7, "a")).sendToTarget();
        // The payload is not a Pair, so it is never forwarded, which is why received ends with
        // three entries, not four.
        negotiator.handler.obtainMessage(1000, "not a pair").sendToTarget();
        negotiator.handler.obtainMessage(1000, Pair.create(8, "b")).sendToTarget();
        // Once the remote handler arrives, the two held pairs go to it first, in the order they
        // were sent.
        negotiator.handler.obtainMessage(200, remoteHandler).sendToTarget();
        negotiator.handler.obtainMessage(1000, Pair.create(9, "c")).sendToTarget();

        // Delivery crosses two threads, so the test polls for up to 5 seconds instead of asserting
        // at once.
        Screens.waitFor(() -> received.size() == 3, 5000);
        assertEquals("[7:a, 8:b, 9:c]", received.toString());
        remote.quit();
        // Quitting both loopers lets their threads end with the test.
        negotiator.looper.quit();
    }

    @Test
    public void aRiskAlertOpensTheRiskDialogWithItsTitleAndBody() throws Exception {
        // What the router posts for message 202 (it needs a started SDK, which the missing key rules out).
        new Handler(Looper.getMainLooper()).post(new AlertLauncher(app, "Risk found", "This device is rooted", "ok"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RiskDialogActivity.class.getName(), intent.getComponent().getClassName());
        JSONObject alert = new JSONObject(intent.getStringExtra("alertActionKey"));
        // The launcher's fourth argument becomes the alert's action.
        assertEquals("ok", alert.getString("action"));
        Activity dialog = Screens.open(intent);
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).toString().contains("This device is rooted"));
    }
}
