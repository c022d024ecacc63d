/*
 * Tests the topic page PaiTagActivity against the MediaRoutes and ChatRoutes areas of an
 * in-process AppServer. setUp builds one topic with a description and two posts, one by the topic
 * owner and one by another user. open passes the tag id as a string under PaiTagActivity.TAG_ID,
 * and openLoaded waits for the second post's title so list checks see loaded data. The tests cover
 * the header, follow and unfollow, sharing, entry through a link and back navigation, error
 * states, publishing with the topic tag, and joining the topic's chat group. Sign-in comes from
 * SignedIn.user and is cleared in tearDown.
 */
package cn.telvozo.quadalio.activity.Pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ChatRoutes;
import server.MediaRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** A topic page, opened with the intent the app's links send (extra tag_id). */
@RunWith(RobolectricTestRunner.class)
public class PaiTagActivityTest {

    private AppServer server;
    /**
     * Tests change the topic JSON in place, e.g. closed and gid, and the next page load sees the
     * change.
     */
    private MediaRoutes media;
    private JSONObject owner;
    private JSONObject topic;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        media = server.area(MediaRoutes.class);
        owner = server.state.addUser("小周");
        JSONObject bob = server.state.addUser("bob");
        topic = media.addTopic("春日踏青", owner);
        topic.put("desc", "晒出你的春天");
        media.addPost(topic, owner, "第一篇", 5);
        media.addPost(topic, bob, "第二篇", 9);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * Takes Object so a test can pass an int id, a missing id such as 999, or an empty string;
     * String.valueOf makes the extra.
     */
    private PaiTagActivity open(Object tagId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class);
        intent.putExtra(PaiTagActivity.TAG_ID, String.valueOf(tagId));
        return Robolectric.buildActivity(PaiTagActivity.class, intent).setup().get();
    }

    private static View root(PaiTagActivity page) {
        return page.getWindow().getDecorView();
    }

    private PaiTagActivity openLoaded() {
        PaiTagActivity page = open(topic.getIntValue("id"));
        // Waits for "第二篇", the newer post, which the newest tab lists first.
        Screens.waitFor(() -> Screens.withText(root(page), "第二篇") != null, 10000);
        return page;
    }

    @Test
    public void theTopicPageShowsTheTopicItsPeopleAndItsNewestPosts() {
        PaiTagActivity page = openLoaded();
        List<String> texts = Screens.texts(root(page));
        // The texts include the title, the description, "2", and the newest and hottest tab
        // labels.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("春日踏青", "晒出你的春天", "2", "最新", "最热")));
        // The new tab lists the newest post first.
        assertTrue(texts.indexOf("第二篇") < texts.indexOf("第一篇"));
        // Two users have posted: the second avatar slot is shown and the third is INVISIBLE, which
        // keeps its space in the layout.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sdv_head_two).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.sdv_head_three).getVisibility());
        // The first detail request asks for page 1 of tab_id 1.
        AppServer.Request first = server.calls.stream().filter(c -> c.path.equals("pai/topic/detail")).findFirst().get();
        assertEquals("1", first.params.get("page"));
        assertEquals("1", first.params.get("tab_id"));

        page.findViewById(R.id.img_author).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        // The author avatar opens the owner's home page, with the uid extra as a string.
        assertEquals(String.valueOf(owner.getIntValue("user_id")), home.getStringExtra("uid"));
        page.findViewById(R.id.ll_participants).performClick();
        // The participants row passes the topic id as the string extra topicId.
        assertEquals(topic.getString("id"), shadowOf(page).getNextStartedActivity().getStringExtra("topicId"));
    }

    @Test
    public void aLinkOpensTheTopicAndBackLeadsToTheMainTabsWhenItStartedTheApp() {
        // Resolves an app link carrying tid into an intent, as an outside link would, so the page
        // is the first screen with nothing behind it.
        Intent link = cn.telvozo.quadalio.util.WebLinkUtils.getIntent(RuntimeEnvironment.getApplication(), "quadalio://paitag?tid=" + topic.getIntValue("id"), null);
        PaiTagActivity page = Robolectric.buildActivity(PaiTagActivity.class, link).setup().get();
        Screens.waitFor(() -> Screens.withText(root(page), "春日踏青") != null, 10000);
        // Back from a page that started the app opens MainTabActivity instead of just leaving the
        // app.
        page.onBackPressed();
        assertEquals(cn.telvozo.quadalio.MainTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopicThatIsMissingClosedOrNotNamedShowsWhy() {
        // No topic has id 999, so the page shows the "topic does not exist" text.
        PaiTagActivity missing = open(999);
        Screens.waitFor(() -> Screens.withText(root(missing), "话题不存在") != null, 10000);
        // Sharing is disabled when there is no topic to share.
        assertFalse(missing.findViewById(R.id.rl_share).isEnabled());

        // A closed topic shows the pai_topic_error string.
        topic.put("closed", true);
        PaiTagActivity closed = open(topic.getIntValue("id"));
        String closedText = closed.getString(R.string.pai_topic_error);
        Screens.waitFor(() -> Screens.withText(root(closed), closedText) != null, 10000);

        PaiTagActivity unnamed = open("");
        // An empty id sends no detail request: the count stays at the two made by the missing and
        // closed pages, and the empty view shows at once.
        assertTrue(server.calls.stream().filter(c -> c.path.equals("pai/topic/detail")).count() == 2);
        assertNotNull(Screens.withText(root(unnamed), unnamed.getString(R.string.empty)));
    }

    @Test
    public void aSignedInUserFollowsAndUnfollowsTheTopic() {
        // Signing in before opening makes the follow control visible.
        JSONObject alice = SignedIn.user(server, "alice");
        PaiTagActivity page = openLoaded();
        int me = alice.getIntValue("user_id");
        View follow = page.findViewById(R.id.fl_pai_like);
        assertEquals(View.VISIBLE, follow.getVisibility());

        // A second tap within the double-tap window (real time) is dropped: one request only.
        follow.performClick();
        follow.performClick();
        Screens.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Only one follow request reached the server despite two taps.
        assertEquals(1, server.calls.stream().filter(c -> c.path.equals("pai/topic/follow")).count());
        assertTrue(media.topicFollows.get(topic.getInteger("id")).contains(me));
        // followStatus changes to 1 after following.
        assertEquals(1, page.followStatus);

        // A later tap unfollows.
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new AssertionError(e); }
        follow.performClick();
        Screens.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(media.topicFollows.get(topic.getInteger("id")).contains(me));
    }

    @Test
    public void sharingSendsTheTopicTitleTextAndLink() {
        // Registers a fake installed package so the share panel offers that target.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        PaiTagActivity page = openLoaded();
        page.findViewById(R.id.rl_share).performClick();
        // Lets the main looper show the share dialog before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(Screens.texts(share.getWindow().getDecorView()).toString(), Screens.withText(share.getWindow().getDecorView(), "微信"));
        ((View) Screens.withText(share.getWindow().getDecorView(), "微信").getParent()).performClick();
        // Waits up to 10 seconds for the share intent to start.
        Intent sent = Screens.nextStarted(page, 10000);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds the app name and "话题 : " with the title, an invitation line naming
        // the topic, and the topic's share URL.
        assertTrue(text, text.contains(page.getString(R.string.app_name) + "话题 : 春日踏青"));
        assertTrue(text, text.contains("快来参加春日踏青话题"));
        assertTrue(text, text.contains(topic.getJSONObject("share").getString("url")));
    }

    @Test
    public void publishingPicksPicturesThenOpensThePublishScreenWithTheTopicTag() {
        PaiTagActivity page = openLoaded();
        page.findViewById(R.id.icon_pai_photo).performClick();
        // A signed-out user is sent to login instead of the picker.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        SignedIn.user(server, "alice");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        page.findViewById(R.id.icon_pai_photo).performClick();
        assertEquals(NewPhotoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The picker hands back what was chosen.
        FileEntity picture = new FileEntity();
        picture.setPath("/sdcard/DCIM/spring.jpg");
        PictureSelector.getInstance().selectedFiles.add(picture);
        PictureSelector.getInstance().deliverResult();
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen starts with the topic tag, the title between # marks.
        assertEquals("#春日踏青#", publish.getStringExtra("content"));
        // The picked files travel as a serializable list under BEFORESELECTLIST.
        assertEquals("/sdcard/DCIM/spring.jpg", ((List<FileEntity>) publish.getSerializableExtra("BEFORESELECTLIST")).get(0).getPath());

        // A long press starts text-only publishing, marked by long_click_publish_text.
        page.findViewById(R.id.icon_pai_photo).performLongClick();
        Intent text = shadowOf(page).getNextStartedActivity();
        assertTrue(text.getBooleanExtra("long_click_publish_text", false));
    }

    @Test
    public void theTopicsChatGroupCanBeJoinedUntilItIsFull() {
        ChatRoutes chat = server.area(ChatRoutes.class);
        // The group has room for two members: one join plus one added member fills it later in the
        // test.
        JSONObject group = chat.addGroup("踏青群", 2);
        // Setting gid on the topic links the group, so the page shows the chat row.
        topic.put("gid", group.getIntValue("gid"));
        JSONObject alice = SignedIn.user(server, "alice");
        PaiTagActivity page = openLoaded();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_chat).getVisibility());
        assertEquals("踏青群", ((TextView) page.findViewById(R.id.tv_group_name)).getText().toString());

        page.findViewById(R.id.iv_join_group).performClick();
        Screens.waitFor(() -> "已加入群聊「踏青群」".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Joining adds the signed-in user's id to the group's members.
        assertTrue(group.getJSONArray("members").contains(alice.getInteger("user_id")));

        // Someone else fills the group: the next visitor finds it full.
        group.getJSONArray("members").add(owner.getInteger("user_id"));
        UserSession.getInstance().clear();
        // Another user is signed in before a new page loads.
        SignedIn.user(server, "carol");
        PaiTagActivity later = openLoaded();
        assertEquals(View.VISIBLE, later.findViewById(R.id.tv_fill).getVisibility());
        // A full group shows tv_fill and disables the join button.
        assertFalse(later.findViewById(R.id.iv_join_group).isEnabled());

        later.findViewById(R.id.ll_chat).performClick();
        // Tapping the chat row still opens a screen, passing the group's gid.
        Intent confirm = shadowOf(later).getNextStartedActivity();
        assertEquals(group.getIntValue("gid"), confirm.getIntExtra("gid", 0));
    }
}
