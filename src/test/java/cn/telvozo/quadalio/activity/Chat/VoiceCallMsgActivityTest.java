/*
 * Tests VoiceCallMsgActivity, opened with a stored call-invitation message id, the caller's IM id
 * and a JSON data extra carrying the caller and the yes and no URLs. setUp signs a user into the
 * IM server and delivers three voice_call messages, then waits until the last one is stored in
 * MessageDao so each test finds its message. The test instance registers on the app bus and
 * collects RefreshChatEvents that name a message, so tests can count the per-message refreshes the
 * screen sends. Answering, refusing or leaving rewrites the stored message content, and the tests
 * read it back through MessageDao.
 */
package cn.telvozo.quadalio.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.event.chat.RefreshChatEvent;
import com.quadalio.qfim.core.ImCore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import account.UserSession;
import db.MessageDao;
import server.AppServer;
import server.ImServer;
import testsupport.Screens;
import testsupport.SignedIn;

/**
 * A voice-call invitation that came in as a chat message: the screen the router opens for it
 * (extras msgId, toEaseId, data), answered, refused or left.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallMsgActivityTest {

    private AppServer server;
    private ImServer im;
    /**
     * Per-message refreshes in arrival order; refreshed.get(1) in the first test is the second one
     * sent.
     */
    private final List<RefreshChatEvent> refreshed = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        im = ImServer.start(server);
        // The ringtone plays on the host's media player, which knows the tone's length.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        JSONObject alice = SignedIn.user(server, "alice");
        SignedIn.onIm(im, alice);
        // One invitation per scenario, so each screen rewrites its own message without touching
        // another test's.
        for (String msgId : new String[]{"call1", "call2", "call3"}) {
            im.deliver(alice.getString("im_account"), JSONObject.parseObject(
                    "{msgId:'" + msgId + "',from:'im2000',chat_type:1,type:'voice_call',content:'邀请你语音通话'}"));
        }
        // Waits up to 5 s for the last delivery to be stored before any screen looks a message up.
        Screens.waitFor(() -> MessageDao.getMessage("call3") != null, 5000);
        // Lets onEvent below receive RefreshChatEvents; tearDown unregisters so a finished test's
        // instance stops collecting.
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
        ImCore.INSTANCE.disconnect();
        UserSession.getInstance().clear();
        im.stop();
        server.stop();
    }

    /** A refresh of one message (a refresh of everything comes when the IM signs in). */
    public void onEvent(RefreshChatEvent event) {
        // A null msgId marks a whole-list refresh; skipping it makes refreshed.size() count only
        // per-message updates.
        if (event.getMsgId() != null) {
            refreshed.add(event);
        }
    }

    /**
     * Builds and starts the screen for one stored message; noUrl becomes showData.no_url (empty
     * for the refuse and leave cases), and toEaseId is the IM id that per-message refreshes report
     * as toUid.
     */
    private static ActivityController<VoiceCallMsgActivity> call(String msgId, String noUrl) {
        JSONObject showData = new JSONObject();
        showData.put("title", "邀请你语音通话");
        showData.put("yes_url", "https://example.com/call/yes");
        showData.put("no_url", noUrl);
        JSONObject data = new JSONObject();
        data.put("from_avatar", "");
        data.put("from_nickname", "小红");
        data.put("from_uid", "2000");
        data.put("showData", showData);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceCallMsgActivity.class);
        intent.putExtra("msgId", msgId);
        intent.putExtra("toEaseId", "im2000");
        intent.putExtra("data", data.toJSONString());
        return Robolectric.buildActivity(VoiceCallMsgActivity.class, intent).setup();
    }

    @Test
    public void refusingOpensTheCallersChatAndAnsweringOpensTheCallPage() {
        ActivityController<VoiceCallMsgActivity> refused = call("call1", "");
        VoiceCallMsgActivity refuse = refused.get();
        assertTrue(Screens.texts(refuse.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("邀请你语音通话", "小红")));
        // With an empty no_url, refusing opens ChatActivity for the caller (uid taken from
        // from_uid, chatType 1), rewrites the message as refused and finishes the screen.
        refuse.findViewById(R.id.hangup_voice_call_chat).performClick();
        Intent chat = shadowOf(refuse).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2000", chat.getStringExtra("uid"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("已拒绝对方呼叫", MessageDao.getMessage("call1").getContent());
        assertTrue(refuse.isFinishing());

        ActivityController<VoiceCallMsgActivity> answered = call("call2", "https://example.com/call/no");
        VoiceCallMsgActivity answer = answered.get();
        // Answering opens SystemWebviewActivity for the call page and rewrites the stored message
        // as answered.
        answer.findViewById(R.id.answer_voice_call_chat).performClick();
        Intent page = shadowOf(answer).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("已接听对方呼叫", MessageDao.getMessage("call2").getContent());
        // Index 1 because refusing call1 sent the first per-message refresh and answering call2
        // sent the second.
        assertEquals("im2000", refreshed.get(1).getToUid());
        assertEquals("call2", refreshed.get(1).getMsgId());
        // Finished screens are destroyed, as the system would, so their ring timers stop.
        refused.pause().stop().destroy();
        answered.pause().stop().destroy();
    }

    @Test
    public void leavingTheScreenMarksTheCallCancelledOnce() {
        ActivityController<VoiceCallMsgActivity> controller = call("call3", "");
        // Back press followed by full destruction must together record the cancel and send exactly
        // one per-message refresh, not one for each way out.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals("对方已取消呼叫", MessageDao.getMessage("call3").getContent());
        assertEquals(1, refreshed.size());
    }
}
