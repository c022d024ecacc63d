/*
 * Exercises the chat-screen adapters by hosting each one in a bare Activity's RecyclerView,
 * feeding it rows, tapping them and reading the Intent the host was asked to start. show installs
 * an adapter and lets the main looper settle; row forces a rebind before it looks a holder up, so
 * views reflect data or sign-in state set after show; tapped clicks and returns the next started
 * Intent, or null when the tap started nothing. The AppServer backs sign-in and the place search.
 * tearDown clears the user session and base settings so that signed-in routing starts fresh in
 * each test.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.activity.Chat.ChatFriendActivity;
import cn.telvozo.quadalio.activity.Chat.ChatSysMessageActivity;
import cn.telvozo.quadalio.activity.Chat.MyGroupActivity;
import cn.telvozo.quadalio.activity.Chat.ServiceAccountListActivity;
import cn.telvozo.quadalio.activity.Chat.ServiceDetailActivity;
import cn.telvozo.quadalio.activity.Forum.HomeHotActivity;
import cn.telvozo.quadalio.entity.chat.ResultContactsEntity.ContactsDataEntity.FixedEntity;
import cn.telvozo.quadalio.entity.freemap.LocationResult;
import cn.telvozo.quadalio.freemap.PoiSearchService;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.PoisEntity;
import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.entity.chat.KeyWordReplyEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import account.UserSession;
import app.network.ApiClient;
import server.AppServer;
import server.ChatRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/**
 * The chat lists as their screens drive them: the host hands an adapter its rows, the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListsTest {

    private AppServer server;
    /**
     * A plain Activity that only hosts the list; activities started from a tap are recorded on its
     * shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        BaseSettingUtils.getInstance().clear();
        server.stop();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        settle();
        return list;
    }

    private static void settle() {
        // 100 ms of main-looper time lets layout and posted work run; until then positions have no
        // view holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        // Tests change adapter data or the session after show, so every lookup rebinds first to
        // make the row match the current state.
        list.getAdapter().notifyDataSetChanged();
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent tapped(View view) {
        view.performClick();
        settle();
        // getNextStartedActivity takes the oldest recorded start off the shadow's queue, so each
        // call sees only starts not yet read, and null when the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * userId and uid are alternatives: the adapter sends uid when it is non-zero and user_id
     * otherwise, e.g. contact(0, 7, …) opens uid "7" and contact(12, 0, …) opens uid "12".
     */
    private static ContactsDetailEntity contact(int userId, int uid, String nickname, String showName) {
        ContactsDetailEntity contact = new ContactsDetailEntity();
        contact.setUser_id(userId);
        contact.setUid(uid);
        contact.setNickname(nickname);
        contact.setShow_name(showName);
        return contact;
    }

    @Test
    public void aContactFoundOpensItsChatOrItsPage() {
        // Mode 0 opens a chat; mode 1, further down, opens the user's page.
        ChatContactsSearchAdapter chats = new ChatContactsSearchAdapter(host, 0);
        RecyclerView list = show(chats);
        chats.updateData(Arrays.asList(contact(0, 7, "小明", "老同学"), contact(12, 0, "", null)));

        // A non-empty show_name gets a prefixed remark-name line; a null show_name hides that
        // view, as row 1 shows.
        assertEquals(Arrays.asList("小明", "备注名：老同学"), Screens.texts(row(list, 0)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_bak_name).getVisibility());
        Intent chat = tapped(row(list, 0));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("uid"));
        assertEquals("小明", chat.getStringExtra("nickname"));
        // An empty headimagename, because no avatar was set on the contact.
        assertEquals("", chat.getStringExtra("headimagename"));
        Intent second = tapped(row(list, 1));
        assertEquals("12", second.getStringExtra("uid"));
        assertEquals("", second.getStringExtra("nickname"));

        ChatContactsSearchAdapter pages = new ChatContactsSearchAdapter(host, 1);
        list = show(pages);
        pages.updateData(Arrays.asList(contact(0, 7, "小明", "")));
        Intent page = tapped(row(list, 0));
        // Mode 1 builds a deep link from the app_name_pinyin string, e.g. <that
        // string>://user/?uid=7, and PersonHomeActivity reads uid from it.
        assertEquals(host.getString(R.string.app_name_pinyin) + "://user/?uid=7", page.getDataString());
        ActivityController<PersonHomeActivity> home = Robolectric.buildActivity(PersonHomeActivity.class, page).setup();
        assertEquals("7", home.get().uid);
        home.pause().stop().destroy();
    }

    /**
     * The nickname is the prefix plus the type, so rows can be told apart; serviceId is read only
     * in the signed-out case.
     */
    private static FixedEntity fixed(int type, String value, int serviceId) {
        FixedEntity entity = new FixedEntity();
        entity.setTarget_type(type);
        entity.setTarget_val(value);
        entity.setNickname("入口" + type);
        entity.setServiceId(serviceId);
        return entity;
    }

    @Test
    public void theFixedContactEntriesRouteByTypeWhenSignedInAndByValueWhenNot() {
        ChatContactsTopAdapter adapter = new ChatContactsTopAdapter(host);
        RecyclerView list = show(adapter);
        adapter.setData(Arrays.asList(fixed(0, "im900", 0), fixed(5, "im901", 0), fixed(2, "", 0), fixed(3, "", 0),
                fixed(4, "", 0), fixed(1, "", 0), fixed(0, "im902", 0)));
        // Signs in after the data is set; the taps below take the signed-in routes.
        SignedIn.user(server, "alice");

        assertEquals("入口5", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        // Signed in, types 0 and 5 open a chat with target_val as uid, while types 2, 3, 4 and 1
        // open the group, system-message, service-account and friend screens.
        assertEquals("im900", tapped(row(list, 0)).getStringExtra("uid"));
        assertEquals("im901", tapped(row(list, 1)).getStringExtra("uid"));
        assertEquals(MyGroupActivity.class.getName(), tapped(row(list, 2)).getComponent().getClassName());
        assertEquals(ChatSysMessageActivity.class.getName(), tapped(row(list, 3)).getComponent().getClassName());
        assertEquals(ServiceAccountListActivity.class.getName(), tapped(row(list, 4)).getComponent().getClassName());
        assertEquals(ChatFriendActivity.class.getName(), tapped(row(list, 5)).getComponent().getClassName());
        // A type-0 entry opens the first entry's chat, wherever it sits.
        assertEquals("im900", tapped(row(list, 6)).getStringExtra("uid"));

        // Signed out, type-5 entries route by target_val: quadalio_daily_topic opens
        // HomeHotActivity, news opens ServiceDetailActivity with service_id 3 taken from
        // serviceId, and an empty value starts nothing.
        UserSession.getInstance().clear();
        adapter.setData(Arrays.asList(fixed(5, "quadalio_daily_topic", 0), fixed(5, "news", 3), fixed(5, "", 0)));
        assertEquals(HomeHotActivity.class.getName(), tapped(row(list, 0)).getComponent().getClassName());
        Intent service = tapped(row(list, 1));
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra("service_id", 0));
        assertNull(tapped(row(list, 2)));
    }

    private static KeyWordReplyEntity keyword(String title, String color) {
        KeyWordReplyEntity entity = new KeyWordReplyEntity();
        entity.setTitle(title);
        entity.setColor(color);
        return entity;
    }

    @Test
    public void theKeywordListNumbersItsRowsAndTellsTheTappedKeyword() {
        KeyWordReplyAdapter adapter = new KeyWordReplyAdapter(host);
        List<String> tapped = new ArrayList<>();
        // The listener receives the tapped row's keyword title.
        adapter.setClickListener(tapped::add);
        RecyclerView list = show(adapter);
        adapter.setKeyWords(Arrays.asList(keyword("猜你想问", ""), keyword("营业时间", "ff0000"), keyword("地址", "#00ff00")));

        // Position 0 is a title row shown without a number; later rows are prefixed with their
        // position, so position 1 reads 1.营业时间.
        assertEquals("猜你想问", ((TextView) row(list, 0).findViewById(R.id.textview)).getText().toString());
        TextView second = row(list, 1).findViewById(R.id.textview);
        assertEquals("1.营业时间", second.getText().toString());
        // Colour strings parse with or without a leading #: ff0000 gives red and #00ff00 gives
        // green, and an empty colour falls back to color_222222.
        assertEquals(Color.RED, second.getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) row(list, 2).findViewById(R.id.textview)).getCurrentTextColor());
        assertEquals(host.getColor(R.color.color_222222), ((TextView) row(list, 0).findViewById(R.id.textview)).getCurrentTextColor());
        // The title row ignores taps, so only the tap on position 2 is recorded.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertEquals(Arrays.asList("地址"), tapped);

        // A row holder bound again as the title row no longer answers taps.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertEquals(Arrays.asList("地址"), tapped);
    }

    @Test
    public void nearbyPlacesFromTheMapSearchArePickedOneAtATimeAndSearchResultsShowTheKeyword() throws Exception {
        // Two places lie within 5000 m of the query point and contain the keyword; the third
        // contains it too but lies far outside the radius.
        ChatRoutes chat = server.area(ChatRoutes.class);
        chat.addPlace("星巴克咖啡", "人民路1号", 118.300, 32.300);
        chat.addPlace("咖啡咖啡馆", "人民路9号", 118.301, 32.301);
        chat.addPlace("远方咖啡", "郊外", 119.0, 33.0);
        JSONObject query = new JSONObject();
        query.put("keyWord", "咖啡");
        query.put("queryRadius", 5000);
        query.put("pointLonlat", "118.3,32.3");
        query.put("start", 0);
        query.put("count", 20);
        // The query goes as URL-encoded JSON in postStr to the local server's search route.
        String url = AppServer.url("v2/search?postStr=" + URLEncoder.encode(query.toJSONString(), "UTF-8") + "&type=query&tk=key");
        LocationResult result = ApiClient.getInstance().create(PoiSearchService.class).getPoi(url).execute().body();
        List<PoisEntity> places = new ArrayList<>();
        // Only name and address are copied into the PoisEntity rows that the adapters take.
        for (LocationResult.PoisDTO poi : result.getPois()) {
            PoisEntity place = new PoisEntity();
            place.setName(poi.getName());
            place.setAddr(poi.getAddress());
            places.add(place);
        }
        // The distant place is excluded by the radius, leaving two.
        assertEquals(2, places.size());

        BaiduMapAdapter nearby = new BaiduMapAdapter(host, new ArrayList<>());
        List<Integer> picked = new ArrayList<>();
        // The listener receives the tapped position.
        nearby.setOnItemSelectListener(picked::add);
        RecyclerView list = show(nearby);
        nearby.addLocationData(places);
        assertEquals(Arrays.asList("星巴克咖啡", "人民路1号"), Screens.texts(row(list, 0)));
        // Only one place can be selected: after tapping 1 and then 0, only row 0 shows its check
        // mark, and row 1's is INVISIBLE rather than GONE.
        row(list, 1).performClick();
        row(list, 0).performClick();
        assertEquals(Arrays.asList(1, 0), picked);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ic_choose).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.ic_choose).getVisibility());

        MapSeachAdapter search = new MapSeachAdapter(host);
        list = show(search);
        search.addPois(places, "咖啡");
        // Row 1's name 咖啡咖啡馆 holds the keyword twice, giving two colour spans, the second starting
        // at index 2.
        Spanned name = (Spanned) ((TextView) row(list, 1).findViewById(R.id.poi_info)).getText();
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(2, name.getSpanStart(spans[1]));
        PoisEntity repeated = new PoisEntity();
        repeated.setName("aaa");
        repeated.setAddr("");
        // Cleared first so that row 0 is the new entry.
        search.clearPois();
        // Name aaa with keyword aa gives one span, from 0 to 2: matches do not overlap, so after
        // the match at 0 the one remaining character cannot match.
        search.addPois(Arrays.asList(repeated), "aa");
        Spanned text = (Spanned) ((TextView) row(list, 0).findViewById(R.id.poi_info)).getText();
        ForegroundColorSpan[] matches = text.getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(1, matches.length);
        assertEquals(2, text.getSpanEnd(matches[0]));
    }
}
