/*
 * Checks the debug menu and two of its detail pages by driving real screens. Each check opens the
 * menu through the router's activity class, taps a row, and turns the started intent into a live
 * detail screen. It then reads every visible text from that screen. A server is started before
 * each check, and every screen is closed before that server stops.
 */
package cn.telvozo.quadalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import com.cyrofen.base.router.QfRouterClass;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import host.HostUtils;
import router.ActionRouter;
import server.AppServer;
import testsupport.Meet;
import testsupport.Screens;

/** The debug menu as the router opens it, and its detail pages (type 1 basic ... 4 location). */
@RunWith(RobolectricTestRunner.class)
public class DebugInfoActivityTest {

    /**
     * Started fresh for each check and stopped afterwards, so no check sees another's server
     * state.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        // Screens are closed first, while the server they may still call is running.
        Meet.closeAll();
        server.stop();
    }

    /** Taps a menu row of the debug menu and opens the detail page it starts. */
    private Activity detail(int row) throws Exception {
        // The menu class comes from ActionRouter, so the router's mapping for DebugInfoActivity is
        // exercised too.
        Activity menu = Meet.open(new Intent(RuntimeEnvironment.getApplication(),
                ActionRouter.getActivityClass(QfRouterClass.DebugInfoActivity)));
        menu.findViewById(row).performClick();
        // A click only records the started intent here; Meet.open is what actually creates the
        // detail screen from it.
        return Meet.open(shadowOf(menu).getNextStartedActivity());
    }

    private static List<String> texts(Activity page) {
        // Running the main looper's queued work first means rows filled after creation are part of
        // the texts.
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.texts(page.getWindow().getDecorView());
    }

    @Test
    public void basicAndPushPagesListTheirRows() throws Exception {
        List<String> basic = texts(detail(R.id.rl_base_debuginfo));
        assertTrue(basic.toString(), basic.contains("基础信息"));
        // Each row shows a label followed by its value, so the value is the text right after the
        // label.
        assertEquals(HostUtils.getHost(), basic.get(basic.indexOf("当前host地址:") + 1));

        // Push status lives in static fields of MyApplication, so it is saved and put back around
        // the page.
        boolean pushStatus = MyApplication.pushStatus;
        MyApplication.pushStatus = false;
        MyApplication.pushErrStr = "未注册";
        List<String> push = texts(detail(R.id.rl_push_debuginfo));
        MyApplication.pushStatus = pushStatus;
        MyApplication.pushErrStr = "";
        assertTrue(push.contains("友盟信息"));
        // The page joins the status word and the error text with " ==>".
        assertEquals("关闭 ==>未注册", push.get(push.indexOf("设备推送开启状态:") + 1));
    }

    @Test
    public void locationPageNeedsThePermission() throws Exception {
        Activity denied = detail(R.id.rl_baidu_lbs_debuginfo);
        // The last choice in the permission dialog is tapped, and the page is left without
        // location permission.
        Meet.tapInDialog(Meet.dialogTexts().get(Meet.dialogTexts().size() - 1));
        assertTrue(texts(denied).toString(), texts(denied).contains("没有定位权限，请先打开定位权限~~"));

        // With both location permissions granted, an enabled GPS provider and a simulated fix at
        // 30.5, 114.3, a new page can show the coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(system).simulateLocation(here);
        // A fresh detail page is opened, because the first one already decided it had no
        // permission.
        List<String> located = texts(detail(R.id.rl_baidu_lbs_debuginfo));
        assertTrue(located.toString(), located.contains("经度Longitude=>114.3\n纬度Latitude=>30.5"));
    }
}
