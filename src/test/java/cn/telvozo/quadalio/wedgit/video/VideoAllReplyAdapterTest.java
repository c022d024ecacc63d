/*
 * Tests one reply row under a video comment, built by VideoAllReplyAdapter inside a vlayout
 * RecyclerView and backed by a local AppServer with its media routes. Each test seeds a parent
 * comment with media.addReply and stores it on VideoAllReplyView. It then signs in a user, builds
 * the row with show, and clicks or long-presses the row's views. Results are checked in the row's
 * text, in server state, in the bus events that Events records, and in the activities started.
 * setUp registers Events on the app bus, and tearDown undoes every piece of shared static state so
 * that no test sees another's parent comment, settings or session.
 */
package cn.telvozo.quadalio.wedgit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.pai.ReplyDeleteEvent;
import com.cyrofen.base.entity.event.pai.ReplyInfoEvent;
import com.cyrofen.base.entity.pai.newpai.PaiReplyEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.cyrofen.base.entity.photo.PhotoPreviewEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.MediaRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** A reply row under a video comment, as a video page shows it: a module of a vlayout list. */
@RunWith(RobolectricTestRunner.class)
public class VideoAllReplyAdapterTest {
    /**
     * The target id. It is given to the adapter and to every addReply, and it must come back as
     * the ReplyInfoEvent's side id and as target_id in the report URL.
     */
    private static final int POST = 77;

    private AppServer server;
    private MediaRoutes media;
    private JSONObject author;
    private JSONObject alice;
    /**
     * Kept final so that the same instance registered in setUp is the one unregistered in
     * tearDown.
     */
    private final Events events = new Events();

    /** What the video page hears on the bus. */
    public static class Events {
        /**
         * Holds events in arrival order. JUnit makes a new test instance per method, so index 0 is
         * always the first event of the current test.
         */
        public final List<Object> heard = new ArrayList<>();

        /**
         * Each handler takes one event type the adapter posts, and the tests cast entries of heard
         * back to that type.
         */
        public void onEvent(ReplyInfoEvent event) {
            heard.add(event);
        }

        public void onEvent(ReplyDeleteEvent event) {
            heard.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        media = server.area(MediaRoutes.class);
        author = server.state.addUser("up主");
        alice = server.state.addUser("alice");
        // The row renders this level as "LV2".
        alice.put("level", 2);
        // Registered before any click, so that events posted during a test reach heard.
        MyApplication.getBus().register(events);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(events);
        // The parent comment is static on VideoAllReplyView. Clearing it keeps a later test from
        // inheriting one.
        VideoAllReplyView.setParentComment(null);
        BaseSettingUtils.getInstance().clear();
        UserSession.getInstance().clear();
        server.stop();
    }

    /**
     * Merges the JSON into the server's base settings, drops the app's cached copy and refetches
     * it, then waits up to 10 seconds until it is loaded. This order makes permission flags take
     * effect before the next long press. fastjson accepts the unquoted keys the tests pass.
     */
    private void settings(String json) {
        server.state.baseSettings.putAll(JSON.parseObject(json));
        BaseSettingUtils.getInstance().clear();
        BaseSettingUtils.getInstance().refreshBaseSetting();
        Screens.waitFor(() -> BaseSettingUtils.getInstance().isLoaded(), 10000);
    }

    private static PaiReplyEntity entity(JSONObject reply) {
        // Round-trips through a JSON string to turn the server's JSONObject into the app's entity
        // type.
        return JSON.parseObject(reply.toJSONString(), PaiReplyEntity.class);
    }

    /** The row of the reply in a page's list, and the page. */
    private View show(PaiReplyEntity reply, Activity[] page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        VirtualLayoutManager layout = new VirtualLayoutManager(host);
        list.setLayoutManager(layout);
        DelegateAdapter modules = new DelegateAdapter(layout);
        modules.addAdapter(new VideoAllReplyAdapter(host, reply, POST, 0, false));
        list.setAdapter(modules);
        host.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out. Without this, getChildAt(0) could
        // find no child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page[0] = host;
        // The module holds a single reply, so the first child is its row.
        return list.getChildAt(0);
    }

    private static PopupWindow latestMenu() {
        // Robolectric keeps the most recent popup window, which here is the long-press menu.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRowShowsTheReplyAndLikesAndAnswersIt() {
        PaiReplyEntity comment = entity(media.addReply(POST, author, author, null, "视频不错"));
        VideoAllReplyView.setParentComment(comment);
        JSONObject me = SignedIn.user(server, "me");
        Activity[] page = new Activity[1];
        // A reply to the comment's writer needs no "回复 name"; a reply to someone else does.
        JSONObject agree = media.addReply(POST, author, alice, author, "同意");
        View row = show(entity(agree), page);
        assertEquals("同意", text(row, R.id.tv_content_item_video_comment));
        // "LV2" comes from the level set on alice in setUp. "回复" is the answer button that is
        // clicked later.
        assertTrue(Screens.texts(row).containsAll(java.util.Arrays.asList("alice", "LV2", "刚刚", "IP属地：本地", "回复")));
        JSONObject toAlice = media.addReply(POST, author, me, alice, "谢谢");
        // The second call replaces page[0] with a new page, but row still refers to the first
        // reply's row, and later steps click that row.
        assertEquals("回复 alice：谢谢", text(show(entity(toAlice), page), R.id.tv_content_item_video_comment));

        row.findViewById(R.id.layout_zan_item_video_comment).performClick();
        TextView likes = row.findViewById(R.id.tv_zannum_item_video_comment);
        // The like is sent to the server asynchronously, so the count is polled for up to 10
        // seconds until it reads "1".
        Screens.waitFor(() -> "1".contentEquals(likes.getText()), 10000);
        assertEquals(ConfigHelper.getColorMainInt(page[0]), likes.getCurrentTextColor());
        int replyId = agree.getIntValue("id");
        // The server records the liker by the user_id of the signed-in "me".
        assertTrue(media.replies.get(replyId).getJSONArray("liked_by").contains(me.getInteger("user_id")));

        row.findViewById(R.id.tv_reply_item_video_comment).performClick();
        // Answering posts a ReplyInfoEvent with type "allReply", the reply's id, POST as side id,
        // and the name of the reply's writer.
        ReplyInfoEvent answer = (ReplyInfoEvent) events.heard.get(0);
        assertEquals("allReply", answer.getType());
        assertEquals(replyId, answer.getReplyId());
        assertEquals(POST, answer.getSideId());
        assertEquals("alice", answer.getReplyUsername());

        // With the session cleared, the same click starts LoginActivity instead of posting an
        // event.
        UserSession.getInstance().clear();
        row.findViewById(R.id.tv_reply_item_video_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLongPressMenuFollowsThePermissionsAndEachItemDoesItsJob() {
        PaiReplyEntity comment = entity(media.addReply(POST, author, author, null, "视频不错"));
        // The parent needs a mutable reply list holding this entity, added below, so the test can
        // check that deletion removes it from the parent.
        comment.setReplies(new ArrayList<>());
        VideoAllReplyView.setParentComment(comment);
        // The target id is set statically on VideoCommentAdapter; the report URL later carries it.
        VideoCommentAdapter.setTargetId(POST);
        SignedIn.user(server, "管理员");
        // Both manage and delete-others permissions are on, so a reply by someone else gets all
        // four items in this order.
        settings("{manage_permission:1,delete_others_permission:1}");
        JSONObject reply = media.addReply(POST, author, alice, author, "广告内容");
        PaiReplyEntity entity = entity(reply);
        comment.getReplies().add(entity);
        Activity[] page = new Activity[1];
        View row = show(entity, page);

        row.findViewById(R.id.tv_content_item_video_comment).performLongClick();
        PopupWindow menu = latestMenu();
        assertEquals(java.util.Arrays.asList("复制", "举报", "删除", "管理"), Screens.texts(menu.getContentView()));
        Screens.withText(menu.getContentView(), "复制").performClick();
        // Picking an item closes the menu.
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) page[0].getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("广告内容", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each later action needs a fresh long press, because the last pick closed the menu.
        row.findViewById(R.id.tv_content_item_video_comment).performLongClick();
        Screens.withText(latestMenu().getContentView(), "举报").performClick();
        // The report page URL is built from the reply id, POST as target, and the writer's
        // user_id.
        assertEquals(AppServer.url("wap-view/report") + "?type=reply&id=" + entity.getId() + "&target_id=" + POST + "&uid=" + alice.getIntValue("user_id"),
                shadowOf(page[0]).getNextStartedActivity().getStringExtra("url"));

        row.findViewById(R.id.tv_content_item_video_comment).performLongClick();
        Screens.withText(latestMenu().getContentView(), "删除").performClick();
        // Deletion completes asynchronously, and its success toast is the signal to go on
        // checking.
        Screens.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(media.replies.containsKey(entity.getId()));
        assertTrue(comment.getReplies().isEmpty());
        // No answer click happened in this test, so the first event heard is the delete event.
        assertEquals(entity.getId(), ((ReplyDeleteEvent) events.heard.get(0)).getReplyId());
    }

    @Test
    public void ownRepliesOfferDeleteOnlyWithThePermissionAndPicturesOpenTheViewer() {
        // The reply here is the signed-in user's own reply, with no replied-to user.
        JSONObject me = SignedIn.user(server, "me");
        JSONObject reply = media.addReply(POST, author, me, null, "看图");
        PaiReplyEntity entity = entity(reply);
        // Two attachments, whose origin_url values point at files on the local server.
        entity.setAttaches(JSONArray.parseArray("[{origin_url:'" + AppServer.url("files/a.png") + "'},{origin_url:'"
                + AppServer.url("files/b.png") + "'}]", com.cyrofen.base.entity.common.CommonAttachEntity.class));
        Activity[] page = new Activity[1];
        View row = show(entity, page);
        row.findViewById(R.id.tv_content_item_video_comment).performLongClick();
        // With no permission settings, the user's own reply offers only copy.
        assertEquals(java.util.Collections.singletonList("复制"), Screens.texts(latestMenu().getContentView()));
        latestMenu().dismiss();

        // delete_own_permission alone adds delete after copy.
        settings("{delete_own_permission:1}");
        row.findViewById(R.id.tv_content_item_video_comment).performLongClick();
        assertEquals(java.util.Arrays.asList("复制", "删除"), Screens.texts(latestMenu().getContentView()));

        View picture = row.findViewById(R.id.rv_image_video);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent viewer = shadowOf(page[0]).getNextStartedActivity();
        assertEquals(PhotoSeeAndSaveChatActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the attachments in order, so the second entry's src is b.png.
        List<PhotoPreviewEntity> photos = (List<PhotoPreviewEntity>) viewer.getSerializableExtra("photo_list");
        assertEquals(AppServer.url("files/b.png"), photos.get(1).src);
    }
}
