// Stands in for the public API of Bangcle's Everisk SDK (com.bangcle.everisk00.core.RiskStubAPI; a vendor AAR
// that no registry serves), the class the app's probe (EsafeProbeOffline) calls. It hands on to the SDK the
// app carries (com.galnolio.device2): listeners go to its OfflineReporter, the offline start to
// RiskSdk.start3 with the caller's map. The vendor's key is not here and none is made: the map carries no
// KEY, so the start is refused.
package com.bangcle.everisk00.core;

import com.galnolio.device2.OfflineReporter;
import com.galnolio.device2.RiskSdk;
import com.galnolio.device2.UdidManager;

import java.util.Map;

public final class RiskStubAPI {

    private RiskStubAPI() {
    }

    /** What a start map carries. */
    public enum Param {
        CONTEXT, KEY, START_DELAY
    }

    public static void registerOfflineService(OfflineCallBack callBack, OfflineType type) {
        OfflineReporter.register(callBack, type);
    }

    public static boolean initOfflineBangcleEverisk(Map<Param, Object> params) {
        return RiskSdk.start3(null, null, params);
    }

    /** The SDK's device ID once it has one; empty before. */
    public static String getEveriskUdid() {
        return UdidManager.instance == null ? "" : UdidManager.instance.getUdid();
    }
}
