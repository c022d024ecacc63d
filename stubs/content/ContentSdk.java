// Stand-in for the Pangle (CSJ) short-video content SDK (vendor AAR, not served). It records its
// settings and shows no content.
package content;

import android.content.Context;

public final class ContentSdk {

    private static final ContentSdk INSTANCE = new ContentSdk();

    private boolean initialized;
    private String appId;

    private ContentSdk() {
    }

    public static ContentSdk getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, boolean privacyAgreed, String siteId, String appName,
                        boolean debug, String configAsset, String appNamePinyin, int versionCode) {
        this.appId = appId;
        this.initialized = privacyAgreed;
    }
}
