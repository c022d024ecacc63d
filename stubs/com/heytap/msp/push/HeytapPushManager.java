// Stand-in for the OPPO/HeyTap push SDK's HeytapPushManager (an AAR from OPPO's site, not on Maven).
// The push service cannot be reached here: the statistics handed to it are kept in received, in
// order, as the service would receive them.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.mode.MessageStat;

import java.util.ArrayList;
import java.util.List;

public class HeytapPushManager {

    public static final List<MessageStat> received = new ArrayList<>();

    private HeytapPushManager() {
    }

    public static synchronized void statisticMessage(Context context, List<MessageStat> stats) {
        received.addAll(stats);
    }
}
