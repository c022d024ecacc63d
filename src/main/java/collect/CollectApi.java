/*
 * current() creates the shared implementation lazily, and getInstance and Companion.getInstance
 * both simply return it. Every caller therefore gets the same object whichever entry point it
 * uses. The abstract methods are the individual report calls that an implementation must provide.
 */
package collect;

import android.content.Context;

/**
 * The content statistics service (reads, likes, collects, logins) of the media SDK. No SDK is
 * installed in this build, so current() is the NoOpCollectApi; MyApplication starts the SDK only
 * when another implementation is current.
 */
public abstract class CollectApi {

    private static CollectApi current;

    /**
     * Synchronized so two threads asking at the same time cannot each create and store their own
     * instance.
     */
    public static synchronized CollectApi current() {
        if (current == null) {
            current = new NoOpCollectApi();
        }
        return current;
    }

    public static CollectApi getInstance() {
        return current();
    }

    /** Kept for callers written as CollectApi.Companion.getInstance(). */
    public static final class Companion {
        /**
         * The private constructor makes Companion only a static namespace and never an object.
         */
        private Companion() {
        }

        public static CollectApi getInstance() {
            return current();
        }
    }

    public abstract void sdkInitV2(Context context, String appId, String area, String appVersion, String deviceId, String uid);

    public abstract void appLoginV2(String uid);

    /** A read of a content (action "0" opened, "1" left after cost seconds). */
    public abstract void newsInfoVisitV2(String uid, String contentId, String authorId, String title, String action,
                                         String source, int cost, String type, String time, String extra1, String extra2);

    /** A collect (true) or uncollect of a content of the type ("4" thread, "6" pai, "1" forum). */
    public abstract void newsInfoCollectV2(String uid, String contentId, String title, String type, boolean collect);

    /** A like (action 1) or unlike (2) of a content. */
    public abstract void thumbsUpLogV2(String pageSource, String contentId, String title, int action, String type);
}
