/*
 * A stateless static helper that forwards statistics to HeytapPushManager with the application
 * context; for a null context or a null or empty list it returns false without calling it.
 */
package pushreport;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.MessageStat;

import java.util.List;

/**
 * Hands push-message statistics to the OPPO push service; true when there was something to send.
 */
public final class MessageSender {

    private MessageSender() {
    }

    public static boolean send(Context context, List<MessageStat> stats) {
        if (context == null || stats == null || stats.isEmpty()) {
            return false;
        }
        HeytapPushManager.statisticMessage(context.getApplicationContext(), stats);
        return true;
    }
}
