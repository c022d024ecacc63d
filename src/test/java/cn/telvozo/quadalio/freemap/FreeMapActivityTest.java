/*
 * Tests FreeMapActivity and FreeMapAddressSearchActivity, with CityGeocoder shadowing location and
 * geocoding and the AppServer answering the place search. setUp seeds five places across two
 * cities and initialises LocationManager. Each test fixes the user's location, opens the map
 * through startWithCallBack from a plain host activity, and collects picked addresses in picked.
 * tearDown destroys the screens tracked in opened and clears both static dataListener fields, so
 * no callback outlives its test.
 */
package cn.telvozo.quadalio.freemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.js.WebAppInterface;
import cn.telvozo.quadalio.util.PermissionUtils2;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.MapAddressResultData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import location.LocationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.ChatRoutes;
import testsupport.CityGeocoder;
import testsupport.Screens;

/** Picking a place on the map: the nearby list, the page's moves and the address search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public class FreeMapActivityTest {

    private AppServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback passed to startWithCallBack; a pick from either screen ends up here.
     */
    private final List<MapAddressResultData> picked = new ArrayList<>();
    private Activity host;
    /** The screens opened, destroyed after the test so that their bus subscriptions end with it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Only names containing 美食 match the map's keyword. 美食城 lies in another city, roughly 65
        // km from the fix used below and far outside the 5000 m radius. The three 中山路 addresses
        // feed the address search.
        place("美食广场", "南京市玄武区中山路1号", 118.781, 32.051);
        place("书店", "南京市玄武区中山路3号", 118.782, 32.052);
        place("美食街", "南京市鼓楼区湖南路8号", 118.790, 32.060);
        place("美食城", "镇江市京口区中山路9号", 119.45, 32.20);
        place("老街咖啡", "南京市秦淮区老门东2号", 118.79, 32.01);
        LocationManager.getInstance().initSdk(app, "", false);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        FreeMapActivity.dataListener = null;
        FreeMapAddressSearchActivity.dataListener = null;
        server.stop();
    }

    private void place(String name, String address, double lon, double lat) {
        JSONObject place = new JSONObject();
        place.put("name", name);
        place.put("address", address);
        place.put("lon", lon);
        place.put("lat", lat);
        server.area(ChatRoutes.class).places.add(place);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // Builds and sets up whichever activity class the intent names, so one helper opens both
        // the map and the address search.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private FreeMapActivity openMap() throws Exception {
        // startWithCallBack only starts the screen from host, and Robolectric just records that
        // start, so the intent is fetched and built here.
        FreeMapActivity.startWithCallBack(host, "", "", "选择附近的地点", picked::add);
        return open(Screens.nextStarted(host, 5000));
    }

    private static View row(RecyclerView list, int position) {
        // An exact 720 by 1280 measure and layout makes the layout manager attach rows; without
        // it, findViewByPosition returns null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A row that is not laid out counts as an empty name, so a waitFor that compares names
            // keeps polling instead of throwing.
            names.add(row == null ? "" : ((TextView) row.findViewById(R.id.poi_info)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheFoodPlacesNearTheUserAndHandsBackThePickedOne() throws Exception {
        CityGeocoder.located(app, true, 32.05, 118.78);
        FreeMapActivity map = openMap();
        RecyclerView list = map.findViewById(R.id.recyclerView);
        // From the fix at 32.05, 118.78, 美食广场 is about 0.15 km away and 美食街 about 1.45 km, both in
        // range. 书店 and 老街咖啡 lack the keyword, and 美食城 is too far.
        Screens.waitFor(() -> names(list).equals(Arrays.asList("美食广场", "美食街")), 5000);
        assertEquals("file:///android_asset/map/map.html", shadowOf((WebView) ((android.view.ViewGroup) map.findViewById(R.id.web_layout)).getChildAt(0)).getLastLoadedUrl());

        AppServer.Request search = server.calls.stream().filter(call -> call.path.equals("v2/search")).findFirst().get();
        JSONObject query = JSONObject.parseObject(search.get("postStr"));
        assertEquals("美食", query.getString("keyWord"));
        // pointLonlat puts longitude first, the reverse of the latitude, longitude order in which
        // the fix was set.
        assertEquals("118.78,32.05", query.getString("pointLonlat"));
        assertEquals(5000, query.getIntValue("queryRadius"));
        assertEquals("stand-in-key", search.get("tk"));

        // Row 1 is 美食街. Its double coordinates 118.790 and 32.060 come back as the strings 118.79
        // and 32.06, and the map finishes after handing them over.
        row(list, 1).performClick();
        assertEquals(1, picked.size());
        assertEquals("32.06", picked.get(0).latitude);
        assertEquals("118.79", picked.get(0).lontitude);
        assertTrue(map.isFinishing());
    }

    @Test
    public void followsThePageAndSearchesAddressesInTheUsersCity() throws Exception {
        CityGeocoder.located(app, true, 32.05, 118.78);
        FreeMapActivity map = openMap();
        RecyclerView list = map.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> names(list).size() == 2, 5000);

        // The map page (map.html) asks for its start, then reports its new centre, through the bridge.
        WebView page = (WebView) ((android.view.ViewGroup) map.findViewById(R.id.web_layout)).getChildAt(0);
        // The page reaches Java through the object registered on the web view as QFH5, so calling
        // it directly does what map.html would do.
        WebAppInterface bridge = (WebAppInterface) shadowOf(page).getJavascriptInterface("QFH5");
        bridge.initMap("onMapInit");
        Screens.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null, 5000);
        // initMap answers by evaluating the named callback with 1 and the start centre, which
        // includes the fix's longitude.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("onMapInit(1,"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("118.78"));
        // getLocation takes latitude before longitude. Moving the centre to 32.2, 119.45 re-runs
        // the search there, and only 美食城 is left in range.
        bridge.getLocation("32.200000", "119.450000");
        Screens.waitFor(() -> names(list).equals(Arrays.asList("美食城")), 5000);

        map.findViewById(R.id.fl_root).performClick();
        Intent next = Screens.nextStarted(map, 5000);
        // The search screen gets the city that CityGeocoder reports, and results stay in that
        // city: of the three 中山路 addresses the one in 镇江 is dropped, leaving two.
        assertEquals(CityGeocoder.CITY, next.getStringExtra(FreeMapAddressSearchActivity.CITY_KEY));
        FreeMapAddressSearchActivity search = open(next);
        ((EditText) search.findViewById(R.id.et_search_address)).setText("中山路");
        RecyclerView found = search.findViewById(R.id.rv_search_address);
        Screens.waitFor(() -> found.getAdapter().getItemCount() == 2, 5000);
        Spanned address = (Spanned) ((TextView) row(found, 0).findViewById(R.id.poi_location)).getText();
        ForegroundColorSpan[] spans = address.getSpans(0, address.length(), ForegroundColorSpan.class);
        // Exactly one colour span marks the typed text, starting where 中山路 first occurs in the
        // address.
        assertEquals(1, spans.length);
        assertEquals(address.toString().indexOf("中山路"), address.getSpanStart(spans[0]));

        row(found, 1).performClick();
        // Row 1 is 中山路3号, the 书店 at 32.052. Picking it finishes the search screen and the map
        // behind it.
        assertEquals("32.052", picked.get(0).latitude);
        assertTrue(search.isFinishing());
        assertTrue(map.isFinishing());
    }

    @Test
    public void withoutAFixOrAPermissionTheMapSaysSoAndCloses() throws Exception {
        // With located set to false there is no fix, so the map shows the failure dialog and never
        // sends the v2/search call.
        CityGeocoder.located(app, false, 0, 0);
        FreeMapActivity map = openMap();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).contains("定位失败，请检查是否打开定位权限"));
        Screens.withText(dialog, "确定").performClick();
        assertTrue(map.isFinishing());
        assertTrue(server.calls.stream().noneMatch(call -> call.path.equals("v2/search")));

        // A refusal a moment ago: no prompt again, straight to the same dialog.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Denied permissions plus a recorded refusal make the second map skip the permission
        // request and show the dialog during setup, so no wait is needed before reading it.
        PermissionUtils2.recordLocationRefused();
        FreeMapActivity again = openMap();
        View second = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(second).contains("定位失败，请检查是否打开定位权限"));
        // Cancel closes the map just as OK did.
        Screens.withText(second, "取消").performClick();
        assertTrue(again.isFinishing());
    }
}
