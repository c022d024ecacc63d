/*
 * Checks that PushStatistics turns a single DataMessage, a batch of event ids and a package-level
 * event into MessageStat records handed to HeytapPushManager, whose static received list the test
 * reads back. The list is shared across tests, so tearDown clears it.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OPPO push statistics: what reaches the push service for a message, a batch and the package. */
@RunWith(RobolectricTestRunner.class)
public class PushStatisticsTest {

    @After
    public void tearDown() {
        HeytapPushManager.received.clear();
    }

    @Test
    public void aMessageABatchAndThePackageAreReportedAndNothingIsNotSent() {
        Context app = RuntimeEnvironment.getApplication();
        // The constructor arguments reappear in the stat as asserted below: "g-1" as the global
        // id, "task-9" as the task id, and the last JSON string as the data extra.
        DataMessage message = new DataMessage(4105, "g-1", "task-9", "{\"s\":1}", "{\"d\":2}");
        assertTrue(PushStatistics.reportMessageStat(app, "click", message));
        MessageStat stat = HeytapPushManager.received.get(0);
        assertEquals("task-9", stat.getTaskID());
        assertEquals("g-1", stat.getGlobalId());
        assertEquals("click", stat.getEventId());
        assertEquals(app.getPackageName(), stat.getAppPackage());
        assertEquals("{\"d\":2}", stat.getDataExtra());

        // Each id in the batch becomes its own stat, so t1 and t2 land at indexes 1 and 2, and the
        // package stat brings the count to 4.
        assertTrue(PushStatistics.reportMessageStats(app, Arrays.asList("t1", "t2")));
        assertEquals("t2", HeytapPushManager.received.get(2).getEventId());
        assertTrue(PushStatistics.reportPackageStat(app, "open"));
        assertEquals(4, HeytapPushManager.received.size());

        // A null or empty batch returns false and reports nothing, so the count stays at 4.
        assertFalse(PushStatistics.reportMessageStats(app, null));
        assertFalse(PushStatistics.reportMessageStats(app, Collections.emptyList()));
        assertEquals(4, HeytapPushManager.received.size());
    }
}
