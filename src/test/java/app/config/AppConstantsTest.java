/*
 * Runs under Robolectric with the app's real resources. One test checks that app start copied
 * resource values into AppConstants. The other writes a skin package whose config reorders the
 * share platforms. AppConstants fields and the skin config are process-wide, so tearDown undoes
 * both after each test.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import cn.telvozo.quadalio.R;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.resource.SkinApkManager;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Removes the skin package and drops the cached config so the next test reads the built-in
        // settings, then restores siteId, which the second test overwrites.
        SkinApkManager.deleteApk(context);
        ConfigProvider.reset();
        AppConstants.siteId = context.getResources().getInteger(R.integer.site_id);
    }

    @Test
    public void theStartFillsTheConstantsFromTheSettingsUnderTheirNames() {
        assertEquals(context.getResources().getInteger(R.integer.site_id), AppConstants.siteId);
        assertEquals(context.getString(R.string.app_name), AppConstants.appName);
        assertEquals(context.getString(R.string.host), AppConstants.host);
        assertTrue(AppConstants.userAgent, AppConstants.userAgent.contains(";" + context.getString(R.string.app_name_pinyin) + ";Android;"));
        assertTrue(AppConstants.userAgent.endsWith(";" + context.getString(R.string.versionName)));
        // Two calls must give the same id, so it is stable rather than made fresh per call.
        assertEquals(DeviceState.getDeviceId(), DeviceState.getDeviceId());
    }

    @Test
    public void shareTitlesFollowTheSkinsOrderAndSiteThreeSevenSevenFourHasNoChat() throws Exception {
        // Writes a zip at the skin package path holding only the config entry; "nope" names no
        // platform and must be dropped, while the others keep their order. The reset after it
        // makes the new file be read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(SkinApkManager.getApkPath(context)))) {
            zip.putNextEntry(new ZipEntry("assets/skin/config.json"));
            zip.write("{\"other_setting\":{\"system\":{\"share_order\":[\"weChat\",\"chat\",\"nope\",\"qq\"]}}}".getBytes("UTF-8"));
        }
        ConfigProvider.reset();
        String wechat = context.getString(R.string.share_wechat);
        String chat = context.getString(R.string.share_chat);
        String qq = context.getString(R.string.share_qq);
        assertArrayEquals(new String[]{wechat, chat, qq}, AppConstants.getShareTitles(context));
        // With this site id the chat entry is left out, leaving the other two in the same order.
        AppConstants.siteId = 3774;
        assertArrayEquals(new String[]{wechat, qq}, AppConstants.getShareTitles(context));
    }
}
