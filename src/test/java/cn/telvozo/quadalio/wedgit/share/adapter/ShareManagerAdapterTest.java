/*
 * Checks each cell of the share sheet's action grid against a local `AppServer`. `show` builds a
 * `ShareManagerAdapter` for the listed action types, with a main-looper handler that copies every
 * message into `messages`; `tap` presses one cell and returns the `what` codes it sent. Actions
 * either send a code, start an activity, or change server records, which are read back through the
 * server's route areas. The test also registers on the app bus to collect forum follow events.
 * `setUp` and `tearDown` reset settings, session and a preference so tests stay independent.
 */
package cn.telvozo.quadalio.wedgit.share.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.SetBakNameActivity;
import cn.telvozo.quadalio.activity.redpacket.RedPacketDetailsActivity;
import cn.telvozo.quadalio.activity.redpacket.SendRedPacketActivity;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.cyrofen.base.entity.webview.LocalShareEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.dialog.videodownload.DownVideoDialog;
import event.ForumFollowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import app.dialog.CommonDialog;
import prefs.PreferenceManager;
import server.AppServer;
import server.ForumRoutes;
import server.UploadRoutes;
import testsupport.Screens;
import testsupport.SignedIn;

/** The action grid of the share sheet: each cell does its job and tells the sheet through its handler. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerAdapterTest {
    private AppServer server;
    private UploadRoutes area;
    private AppCompatActivity activity;
    private RecyclerView grid;
    private LocalShareEntity entity;
    /**
     * Filled by the handler and cleared at the start of every `tap`.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Filled by `onEvent` while the test is registered on the app bus.
     */
    public final List<ForumFollowEvent> follows = new ArrayList<>();

    public void onEvent(ForumFollowEvent event) {
        follows.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        area = server.area(UploadRoutes.class);
        // Cleared before and after each test so one test's base settings cannot leak into the
        // next.
        BaseSettingUtils.getInstance().clear();
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(R.style.AppScreenTheme);
        grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 5));
        activity.setContentView(grid);
        // Thread 12 in forum 3 by user 7, with post id 40; later assertions expect these numbers
        // in URLs and extras.
        entity = new LocalShareEntity("http://127.0.0.1/thread/12", "");
        entity.setTid("12");
        entity.setFid(3);
        entity.setAuthorId(7);
        entity.setPid("40");
        MyApplication.getBus().register(this);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
        UserSession.getInstance().clear();
        BaseSettingUtils.getInstance().clear();
        // Puts the preference back to false so a value written during a test does not carry into
        // the next.
        PreferenceManager.getInstance().putBoolean("forum_add_share_red_packet", false);
        server.stop();
    }

    private void show(Integer... types) {
        // The handler keeps copies because the looper recycles a message once it has been handled,
        // which would reset its `what` and `arg1`.
        ShareManagerAdapter adapter = new ShareManagerAdapter(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = new Message();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        }, Arrays.asList(types));
        adapter.setShareEntity(entity);
        grid.setAdapter(adapter);
        layout();
    }

    private void layout() {
        // Runs pending main-thread work first, then measures and lays out the grid so its cells
        // exist as views.
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** Taps the cell with this title; returns the handler's codes it sent. */
    private List<Integer> tap(String title) {
        messages.clear();
        View text = Screens.withText(grid, title);
        assertNotNull("no cell " + title + " in " + Screens.texts(grid), text);
        ((View) text.getParent()).findViewById(R.id.icon_share_cus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Relaying out after the click lets cells whose title changed show their new text for the
        // next lookup.
        layout();
        List<Integer> codes = new ArrayList<>();
        for (Message message : messages) {
            codes.add(message.what);
        }
        return codes;
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers thread 12 on the server with the given user as author, so delete and collect act
     * on a real record.
     */
    private JSONObject thread(JSONObject author) {
        JSONObject thread = new JSONObject();
        thread.put("tid", 12);
        thread.put("fid", 3);
        thread.put("author_id", author.getIntValue("user_id"));
        server.area(ForumRoutes.class).threads.put(12, thread);
        return thread;
    }

    private static void waitForToast(String text) {
        try {
            Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        } catch (AssertionError e) {
            // Replaces the bare timeout with the toast that actually appeared.
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + " instead of " + text);
        }
    }

    @Test
    public void refreshAuthorOnlySortPageFanAndBlacklistAreToldToTheSheet() {
        show(1, 12, 13, 14, 20, 10);
        assertEquals(Arrays.asList(1), tap("刷新"));
        assertEquals(Arrays.asList(12), tap("只看楼主"));
        // `arg1` is 1 after switching to author-only, and the cell's title becomes the view-all
        // one.
        assertEquals(1, messages.get(0).arg1);
        assertTrue(entity.isViewMaster());
        assertEquals(Arrays.asList(12), tap("查看全部"));
        assertEquals(0, messages.get(0).arg1);
        assertEquals(Arrays.asList(13), tap("正序查看"));
        // `arg1` carries the order before the change, while the entity now holds the descending
        // flag.
        assertEquals("the old order", 0, messages.get(0).arg1);
        assertTrue(entity.isOrderDesc());
        assertEquals(Arrays.asList(14), tap("跳页"));
        assertEquals(Arrays.asList(20), tap("移除粉丝"));
        assertEquals(Arrays.asList(10), tap("拉入黑名单"));
        // The blacklist state is changed outside the grid; rebinding then shows the
        // remove-from-blacklist cell, which sends 11.
        entity.setIntoBlackList(true);
        grid.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(Arrays.asList(11), tap("拉出黑名单"));
    }

    @Test
    public void copyManageEditAndRedPacketRecordOpenTheirTarget() {
        entity.setAllowEditUrl("http://127.0.0.1/thread/12/edit");
        show(2, 3, 15, 6);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying sends 999, puts the link on the clipboard and shows a toast.
        assertEquals(Arrays.asList(999), tap("复制链接"));
        assertEquals("http://127.0.0.1/thread/12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("拷贝链接成功", ShadowToast.getTextOfLatestToast());
        // A share word is copied in place of the link; a thread without a link copies its page.
        entity.setShareWord("#口令#");
        tap("复制链接");
        assertEquals("#口令#", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        entity.setShareWord("");
        entity.setLink("");
        tap("复制链接");
        // With neither a share word nor a link, the copied text is the host plus the thread detail
        // path for tid 12.
        assertEquals(activity.getString(R.string.host) + "wap-view/thread/detail/12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Manage and edit pages open in the browser.
        assertEquals(Arrays.asList(999), tap("管理"));
        Intent manage = started();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        // Manage opens the browser with the tid and author id in the query.
        assertEquals(activity.getString(R.string.host) + "audit-view/thread/manage?tid=12&uid=7", manage.getDataString());
        // With `from` set to 2, manage opens the user manager page for the author instead.
        entity.setFrom(2);
        tap("管理");
        assertEquals(activity.getString(R.string.host) + "audit-view/userManager/7", started().getDataString());

        tap("编辑");
        assertEquals("http://127.0.0.1/thread/12/edit", started().getDataString());
        tap("红包记录");
        Intent record = started();
        assertEquals(RedPacketDetailsActivity.class.getName(), record.getComponent().getClassName());
        // The red-packet record page receives the post id set in `setUp`.
        assertEquals("40", record.getStringExtra("pid"));
    }

    @Test
    public void remarkReportAndCollectAskForLoginFirst() {
        entity.setOtherName("bob");
        show(8, 9, 7);
        // Signed out, each of these three actions opens the login page instead.
        tap("设置备注名");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Arrays.asList(999), tap("举报"));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        tap("收藏");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        SignedIn.user(server, "alice");
        tap("设置备注名");
        Intent remark = started();
        assertEquals(SetBakNameActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("bob", remark.getStringExtra("user_name"));
        // The test expects user id 12 and the first-entry flag in the remark page's extras.
        assertEquals(12, remark.getIntExtra("user_id", 0));
        assertTrue(remark.getBooleanExtra("first_enter", false));
        tap("举报");
        String report = started().getStringExtra("url");
        // The report URL must end with the thread type, thread id and author id.
        assertTrue(report, report.endsWith("?type=thread&id=12&uid=7"));
    }

    @Test
    public void deleteAndCollectChangeTheServersRecords() {
        JSONObject alice = SignedIn.user(server, "alice");
        int me = alice.getIntValue("user_id");
        // The signed-in user is the thread's author, so the server allows the delete.
        JSONObject mine = thread(alice);
        show(4, 7);
        assertEquals(Arrays.asList(999), tap("删除"));
        Custom2btnDialog confirm = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        confirm.confirmButton.performClick();
        waitForToast("删除成功");
        // Success is reported to the sheet with code 4, and the server record is marked deleted.
        assertTrue(messages.stream().anyMatch(m -> m.what == 4));
        assertEquals(1, mine.getIntValue("is_delete"));

        // A thread with a share red packet warns about the refund first; someone else's thread stays.
        JSONObject bob = server.state.addUser("bob");
        JSONObject others = thread(bob);
        // A nonzero red-packet status makes delete show the refund warning before the request.
        entity.setRedPacketStatus(1);
        tap("删除");
        CommonDialog warning = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(warning.getWindow().getDecorView()).contains("删除后，余额将在24小时内原路返回至您的账户中"));
        warning.confirmButton.performClick();
        // The thread now belongs to another user, so the server refuses and its record stays
        // undeleted.
        waitForToast("只能删除自己发布的内容");
        assertEquals(0, others.getIntValue("is_delete"));

        tap("收藏");
        Screens.waitFor(() -> messages.stream().anyMatch(m -> m.what == 7), 10000);
        assertTrue(server.area(ForumRoutes.class).collects(12).contains(me));
        // Collecting sets the entity's flag, so the cell's title changes to the uncollect text.
        assertEquals(1, entity.getIsCollect());
        tap("取消收藏");
        // Uncollecting also sends 7, now with `arg1` 0.
        Screens.waitFor(() -> messages.stream().anyMatch(m -> m.what == 7 && m.arg1 == 0), 10000);
        assertFalse(server.area(ForumRoutes.class).collects(12).contains(me));

        // A pai, then a forum (followed, with the event the forum lists hear).
        JSONObject pai = new JSONObject();
        pai.put("id", "12");
        pai.put("author", bob.getIntValue("user_id"));
        area.pais.put("12", pai);
        // `from` 1 treats the item as a pai, so collecting writes to the server's pai collect
        // list.
        entity.setFrom(1);
        entity.setIsCollect(0);
        grid.getAdapter().notifyDataSetChanged();
        layout();
        tap("收藏");
        Screens.waitFor(() -> messages.stream().anyMatch(m -> m.what == 7), 10000);
        assertTrue(area.paiCollects.get(me).contains("12"));

        InfoFlowForumExtEntity forum = new InfoFlowForumExtEntity();
        forum.setFid(12);
        forum.setName("跑步");
        entity.setHeadForumInfo(forum);
        // `from` 6 uses the head forum, so collecting follows forum 12 and posts a follow event on
        // the bus.
        entity.setFrom(6);
        tap("收藏");
        Screens.waitFor(() -> !follows.isEmpty(), 10000);
        assertEquals(12, follows.get(0).forumId);
        assertEquals(1, follows.get(0).followState);
        assertEquals(1, forum.getIsfavor());
        assertTrue(area.favorForums.get(me).contains("12"));
    }

    @Test
    public void aShareRedPacketAndSavingTheVideoKeepTheirGates() throws Exception {
        SignedIn.user(server, "alice");
        server.state.baseSettings.put("red_packet_status", 1);
        BaseSettingUtils.getInstance().refreshBaseSetting();
        // The settings refresh runs in the background, so the test waits until the red-packet
        // switch reads 1.
        Screens.waitFor(() -> BaseSettingUtils.getInstance().getRedPacketStatus() == 1, 5000);
        entity.setVideoUrl(AppServer.url("files/clip.mp4"));
        server.state.files.put("clip.mp4", "a video".getBytes());
        show(5, 16);
        // The new tag on the add-red-packet cell shows until that cell is first tapped.
        View newTag = ((View) Screens.withText(grid, "添加分享红包").getParent()).findViewById(R.id.imv_new);
        assertEquals(View.VISIBLE, newTag.getVisibility());
        tap("添加分享红包");
        Intent send = started();
        assertEquals(SendRedPacketActivity.class.getName(), send.getComponent().getClassName());
        assertNotNull(send.getSerializableExtra("red_packet_entity"));
        // After the tap, a fresh lookup finds the tag hidden.
        assertEquals(View.GONE, ((View) Screens.withText(grid, "添加分享红包").getParent()).findViewById(R.id.imv_new).getVisibility());

        // The author turned downloads off: others only hear why.
        entity.setVideoAllow(0);
        // Rebinding makes the cell read the changed download flag.
        grid.getAdapter().notifyDataSetChanged();
        layout();
        tap("保存到相册");
        assertEquals("作者已关闭下载功能", ShadowToast.getTextOfLatestToast());

        entity.setVideoAllow(1);
        grid.getAdapter().notifyDataSetChanged();
        layout();
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(Arrays.asList(999), tap("保存到相册"));
        // The download dialog is added under a fragment tag equal to the video URL.
        DownVideoDialog download = (DownVideoDialog) activity.getSupportFragmentManager().findFragmentByTag(AppServer.url("files/clip.mp4"));
        assertNotNull(download);
        Screens.waitFor(() -> download.savedPath != null, 10000);
        // The saved file must hold exactly the bytes the server served.
        assertEquals("a video", new String(java.nio.file.Files.readAllBytes(new java.io.File(download.savedPath).toPath())));
    }
}
