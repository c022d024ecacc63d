// Stand-in for the app's bundle of third-party SDK start-ups (push, share, one-click login: vendor
// AARs, not served). Of these, only Umeng common is served, and it is started for real; the
// others stay off (their stand-ins answer "unavailable").
package thirdparty;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

public final class ThirdPartySdk {

    private ThirdPartySdk() {
    }

    /**
     * Starts Umeng common with the app key and channel from the manifest's meta-data
     * (UMENG_APPKEY, UMENG_CHANNEL); without an app key it stays off.
     */
    public static void init(Application application) {
        String appKey = null;
        String channel = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                appKey = meta.getString("UMENG_APPKEY");
                channel = meta.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
