/*
 * Overrides every abstract report of CollectApi with an empty body, so calls have no effect and
 * arguments are never checked. Null values pass without error.
 */
package collect;

import android.content.Context;

/**
 * The data-collection API when no collection SDK is installed (this build): every report is
 * dropped.
 */
public class NoOpCollectApi extends CollectApi {

    @Override
    public void sdkInitV2(Context context, String appId, String area, String appVersion, String deviceId, String uid) {
    }

    @Override
    public void appLoginV2(String uid) {
    }

    @Override
    public void newsInfoVisitV2(String uid, String contentId, String authorId, String title, String action,
                                String source, int cost, String type, String time, String extra1, String extra2) {
    }

    @Override
    public void newsInfoCollectV2(String uid, String contentId, String title, String type, boolean collect) {
    }

    @Override
    public void thumbsUpLogV2(String pageSource, String contentId, String title, int action, String type) {
    }
}
