/*
 * Tests the weather screens against a local AppServer. Its PlaceRoutes area supplies the cities,
 * forecasts and weather ads those screens request. setUp starts the server, seeds three cities and
 * initialises LocationManager. Tests that need a location call CityGeocoder.located before opening
 * the search screen. Screens are opened with Screens.open, and Screens.waitFor waits up to 5000
 * for asynchronous results. The checks cover on-screen text, started intents, the cities saved in
 * CityInfoStore, and the chosen city written to PreferenceManager. tearDown empties the saved-city
 * table and stops the server, so no state carries into the next test.
 */
package cn.telvozo.quadalio.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import city.CityInfoStore;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.wedgit.WeatherView.Weather15DayView;
import com.wangjing.dbhelper.model.CityInfoEntity;
import database.ReadHistoryDb;
import java.util.ArrayList;
import java.util.List;
import location.LocationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import prefs.PreferenceManager;
import server.AppServer;
import server.PlaceRoutes;
import testsupport.CityGeocoder;
import testsupport.Screens;

/** The weather screens: the 15-day forecast, and searching, picking and deleting cities. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public class WeatherScreensTest {

    /**
     * A fresh server is started for each test.
     */
    private AppServer server;
    /**
     * Tests fill the route lists (cities, forecasts, weatherAds) directly to control what the
     * screens receive.
     */
    private PlaceRoutes area;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = server.area(PlaceRoutes.class);
        // Two of the three names begin with 南, which is the character the search test types.
        city(1, "南京市", "320100");
        city(2, "南通市", "320600");
        city(3, "北京市", "110000");
        // Initialised before any screen asks for a location.
        LocationManager.getInstance().initSdk(app, "", false);
    }

    @After
    public void tearDown() {
        // Deletes every saved-city row, so cities saved by one test, whether through addCity or by
        // picking, cannot appear in the next test's list.
        ReadHistoryDb.getInstance().getCityQueryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        server.stop();
    }

    /**
     * Appends one city, with the keys city_id, city_name and area_code, to the route's city list.
     */
    private void city(int id, String name, String code) {
        JSONObject city = new JSONObject();
        city.put("city_id", id);
        city.put("city_name", name);
        city.put("area_code", code);
        area.cities.add(city);
    }

    /**
     * Builds the day list for entry i as follows: date suffix 14+i (the parentheses add before the
     * string is joined), week character i % 7, weather 晴 on even i and 多云 on odd i, min -1+i and
     * max 8+i. For i = 14 this gives 周一 (14 % 7 = 0), 晴, and 13~22, which is what the fifteenth
     * row must show.
     */
    private static List<JSONObject> forecast(int days) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            JSONObject day = new JSONObject();
            day.put("date", "12-" + (14 + i));
            day.put("week", "周" + "一二三四五六日".charAt(i % 7));
            day.put("weather", i % 2 == 0 ? "晴" : "多云");
            day.put("temp_min", -1 + i);
            day.put("temp_max", 8 + i);
            list.add(day);
        }
        return list;
    }

    /**
     * Measures the list at exactly 720x1280 and lays it out, so the adapter binds the visible
     * rows. It does this on every call, so changed data is laid out again. findViewByPosition
     * returns null for a position that was not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Reads the text of one child view in the row at the given position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void forecastShowsFifteenDaysAndRetriesAfterAFailure() throws Exception {
        // No forecast is registered for 南京市 yet, so the first load must end in the retry text.
        Weather15DayActivity screen = Screens.open(new Intent(app, Weather15DayActivity.class).putExtra("city_name", "南京市"));
        View root = screen.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.withText(root, "加载失败（1），点击重试") != null, 5000);

        // The route now holds 17 days. The screen must show only the first 15.
        area.forecasts.put("南京市", forecast(17));
        root.findViewById(R.id.tv_loading_retry).performClick();
        Weather15DayView days = screen.findViewById(R.id.weather15DayView);
        Screens.waitFor(() -> days.getChildCount() > 0, 5000);
        // Although 17 days are served, only 15 day views exist, and child 14 is the last of them.
        assertEquals(15, days.getChildCount());
        assertEquals(java.util.Arrays.asList("12-14 周一", "晴", "-1~8°"), Screens.texts(days.getChildAt(0)));
        assertEquals(java.util.Arrays.asList("12-28 周一", "晴", "13~22°"), Screens.texts(days.getChildAt(14)));
        // The server records each request, so the check confirms the forecast was asked for by
        // city_name.
        assertTrue(server.calls.stream().anyMatch(call -> call.path.equals("weather/15-day") && "南京市".equals(call.get("city_name"))));
    }

    @Test
    public void searchesAndPicksACityAfterLocatingTheUser() throws Exception {
        // A successful fix is arranged before opening. Row 0 of the saved list is then expected to
        // read 南京市.
        CityGeocoder.located(app, true, 32.05, 118.78);
        SearchCityActivity screen = Screens.open(new Intent(app, SearchCityActivity.class));
        RecyclerView saved = screen.findViewById(R.id.rv_content);
        Screens.waitFor(() -> "南京市".equals(text(saved, 0, R.id.tv_location_city)), 5000);

        ((EditText) screen.findViewById(R.id.et_input_city)).setText("南");
        RecyclerView results = screen.findViewById(R.id.rv_city);
        // Typing a single character starts a search. The test waits until the results adapter
        // holds 3 items.
        Screens.waitFor(() -> results.getAdapter().getItemCount() == 3, 5000);
        assertEquals("南通市", text(results, 1, R.id.tv_search_city_name));
        // Picking row 1, 南通市, must open its weather, pass change_city true, and finish the search
        // screen.
        row(results, 1).performClick();

        Intent weather = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("南通市", weather.getStringExtra("city_name"));
        assertTrue(weather.getBooleanExtra("change_city", false));
        assertTrue(screen.isFinishing());
        // The pick saves exactly one city, identified by its area_code. It also stores the name
        // and code as the current selection.
        List<CityInfoEntity> stored = CityInfoStore.getCityList();
        assertEquals(1, stored.size());
        assertEquals("320600", stored.get(0).getArea_code());
        assertEquals("南通市", PreferenceManager.getInstance().getString("select_name", ""));
        assertEquals("320600", PreferenceManager.getInstance().getString("select_city_adcode", ""));
    }

    @Test
    public void deletingASavedCityKeepsTheRowsAndTheirCitiesTogether() throws Exception {
        // Two cities are saved before the screen opens. In the list, row 0 is the location row,
        // and saved cities start at row 1.
        CityInfoStore.addCity(new CityInfoEntity(null, 1, "南京市", "320100"));
        CityInfoStore.addCity(new CityInfoEntity(null, 3, "北京市", "110000"));
        // With IS_ASKED_LOCATION set and no fix arranged, row 0 is expected to read 定位失败.
        SearchCityActivity screen = Screens.open(new Intent(app, SearchCityActivity.class).putExtra(SearchCityActivity.IS_ASKED_LOCATION, true));
        RecyclerView saved = screen.findViewById(R.id.rv_content);
        assertEquals("定位失败", text(saved, 0, R.id.tv_location_city));
        assertEquals("南京市", text(saved, 1, R.id.tv_city_name));

        // Deleting 南京市 removes it from the store. 北京市 moves up into row 1, and clicking that row
        // must open 北京市 and select its code, so a row and its city stay paired.
        row(saved, 1).findViewById(R.id.tv_delete_city).performClick();
        assertEquals(1, CityInfoStore.getCityList().size());
        assertEquals("北京市", text(saved, 1, R.id.tv_city_name));
        row(saved, 1).performClick();
        Intent weather = shadowOf(screen).getNextStartedActivity();
        assertEquals("北京市", weather.getStringExtra("city_name"));
        assertEquals("110000", PreferenceManager.getInstance().getString("select_city_adcode", ""));
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndAMissingFixOffersTheSettings() throws Exception {
        // No fix is found, so a dialog must offer the location settings.
        CityGeocoder.located(app, false, 0, 0);
        SearchCityActivity screen = Screens.open(new Intent(app, SearchCityActivity.class));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(prompt).contains("请检查是否开启GPS或Wifi及地理位置权限"));
        Screens.withText(prompt, "去设置").performClick();
        // 去设置 must start the system settings with ACTION_SETTINGS.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        RecyclerView saved = screen.findViewById(R.id.rv_content);
        assertEquals("定位失败", text(saved, 0, R.id.tv_location_city));

        ((EditText) screen.findViewById(R.id.et_input_city)).setText("上海");
        RecyclerView results = screen.findViewById(R.id.rv_city);
        // The route has no 上海, so after the keyword reaches the server the footer row must say
        // that no city was found.
        Screens.waitFor(() -> server.calls.stream().anyMatch(call -> "上海".equals(call.get("keyword"))), 5000);
        Screens.waitFor(() -> "没有找到相关城市".equals(text(results, 0, R.id.tv_search_footer)), 5000);
    }

    @Test
    public void aPickedCitysWeatherShowsItsAdsWhichOpenTheirLinkAndClose() throws Exception {
        // A single ad is set up. Its image and link are served from the local server.
        JSONObject ad = new JSONObject();
        ad.put("id", 41);
        ad.put("name", "冬季出行");
        ad.put("img", AppServer.url("files/winter.png"));
        ad.put("url", AppServer.url("ads/winter"));
        ad.put("is_ad", 1);
        area.weatherAds.add(ad);
        // 北京市 is saved and then picked from the list. The weather intent that the pick starts is
        // opened as a real screen.
        CityInfoStore.addCity(new CityInfoEntity(null, 3, "北京市", "110000"));
        SearchCityActivity cities = Screens.open(new Intent(app, SearchCityActivity.class).putExtra(SearchCityActivity.IS_ASKED_LOCATION, true));
        row(cities.findViewById(R.id.rv_content), 1).performClick();
        WeatherDetailActivity weather = Screens.open(shadowOf(cities).getNextStartedActivity());
        ViewPager ads = weather.findViewById(R.id.vp_weather_ad);
        // The ad pager must become visible with exactly one page.
        Screens.waitFor(() -> ads.getVisibility() == View.VISIBLE && ads.getChildCount() == 1, 5000);
        View page = ads.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imv_ad).getVisibility());
        // Clicking the page must open the ad's url in SystemWebviewActivity.
        page.performClick();
        Intent opened = shadowOf(weather).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(AppServer.url("ads/winter"), opened.getStringExtra("url"));
        // The close button hides the whole pager, not just the page.
        page.findViewById(R.id.image_close_ad).performClick();
        assertEquals(View.GONE, ads.getVisibility());
        // The 15-day button passes on the city currently shown.
        weather.findViewById(R.id.tv_weather_15day).performClick();
        assertEquals("北京市", shadowOf(weather).getNextStartedActivity().getStringExtra("city_name"));
    }
}
