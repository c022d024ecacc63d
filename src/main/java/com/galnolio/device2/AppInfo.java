/*
 * Eagerly created process-wide singleton; title is volatile so a value set on one thread is seen
 * by readers on other threads.
 */
package com.galnolio.device2;

/**
 * What the host app tells the SDK about itself: a title for risk alerts (none set: the alert's own
 * title is used).
 */
public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public volatile String title;

    public static AppInfo getInstance() {
        return instance;
    }
}
