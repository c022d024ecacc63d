// Stand-in for the Pangle (CSJ) novel content SDK (vendor AAR, not served). It records its
// settings and shows no content.
package novel;

import android.content.Context;

public final class NovelSdk {

    private static final NovelSdk INSTANCE = new NovelSdk();

    private boolean initialized;
    private String appId;

    private NovelSdk() {
    }

    public static NovelSdk getInstance() {
        return INSTANCE;
    }

    public void initNovelSDK(Context context, String appId, boolean privacyAgreed, String siteId, String appName,
                             boolean debug, String configAsset, String appNamePinyin, int versionCode) {
        this.appId = appId;
        this.initialized = privacyAgreed;
    }
}
