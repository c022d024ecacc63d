/*
 * Eager singleton holding two final copy-on-write lists, one for online and one for offline report
 * types. The lists can be iterated while another thread adds to them; only their contents change.
 */
package com.galnolio.device2;

import com.bangcle.everisk00.core.OfflineType;
import com.bangcle.everisk00.core.Type;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The report types the SDK sends, one list per mode (filled by RiskSdk.start3).
 */
public class SdkSettings {
    public static final SdkSettings instance = new SdkSettings();

    public final List<Type> onlineTypes = new CopyOnWriteArrayList<>();
    public final List<OfflineType> offlineTypes = new CopyOnWriteArrayList<>();
}
