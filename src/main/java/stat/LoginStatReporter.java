/*
 * A singleton that forwards each login report to the CollectApi instance.
 */
package stat;

import collect.CollectApi;

/**
 * Reports logins to the app's statistics collector.
 */
public final class LoginStatReporter {
    private static final LoginStatReporter INSTANCE = new LoginStatReporter();

    private LoginStatReporter() {
    }

    public static LoginStatReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Records that the user with this id has logged in.
     */
    public void appLoginV2(String uid) {
        // The uid is passed on as given; nothing here checks it.
        CollectApi.getInstance().appLoginV2(uid);
    }
}
