/*
 * Creates one IRongMediaProvider lazily and returns that same one on every later call. Its two
 * report methods only write their arguments to the log under the tag RongMedia.
 */
package media;

import android.util.Log;

import com.cyrofen.base.rongmedia.IRongMediaProvider;

/**
 * Hands out the media statistics provider. No statistics service is configured in this build, so
 * the provider writes the reports to the log.
 */
public final class RongMediaHelper {
    private static final String TAG = "RongMedia";
    /**
     * Null until the first getProvider call.
     */
    private static IRongMediaProvider provider;

    private RongMediaHelper() {
    }

    /**
     * synchronized, so two first callers cannot each build a provider.
     */
    public static synchronized IRongMediaProvider getProvider() {
        if (provider == null) {
            provider = new IRongMediaProvider() {
                @Override
                public void newsInfoCollectV2(String userTag, String contentId, String title, String type, boolean collect) {
                    Log.i(TAG, "collect user=" + userTag + " id=" + contentId + " title=" + title + " type=" + type + " collect=" + collect);
                }

                @Override
                public void thumbsUpLogV2(String userTag, String contentId, String title, int action, String type) {
                    Log.i(TAG, "like user=" + userTag + " id=" + contentId + " title=" + title + " action=" + action + " type=" + type);
                }
            };
        }
        return provider;
    }
}
