/*
 * Drives the forum thread editor from its in-app link through a full post, including the album,
 * classification fields and self-declaration dialog. It then checks what the server stored. A
 * second check makes the picture upload fail and follows the failed draft. It goes from the
 * floating draft ball to the drafts list and the detail page, then resends once the session is
 * valid again. Every screen is opened through open() so tearDown can destroy the ones still alive.
 * Static upload state is reset before and after each check.
 */
package cn.telvozo.quadalio.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.upload.DraftFloatManager;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.MyDraftActivity;
import cn.telvozo.quadalio.activity.My.UploadFileDetailActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.wedgit.dialog.DeclarationSelectDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.business.photo.PictureSelector;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import account.UserSession;
import server.AppServer;
import server.ForumRoutes;
import testsupport.MediaStoreFiles;
import testsupport.Screens;
import testsupport.SignedIn;

/** Writing a thread from the forum's editor link, and its draft when the upload fails and is sent again. */
@RunWith(RobolectricTestRunner.class)
public class ForumPublishActivityTest {
    /**
     * Provides the forum routes, the stored files and the session tokens that the assertions read.
     */
    private AppServer server;
    /**
     * The signed-in writer; its user_id and token are checked against the posted thread and
     * removed from the server to force a failure.
     */
    private JSONObject me;
    /**
     * Every controller created by open(), kept so tearDown and close() can drive its lifecycle.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = SignedIn.user(server, "writer");
        // The media store gets a single 40 by 30 JPEG, so the album has exactly one picture to
        // pick.
        MediaStoreFiles.install();
        app.config.AppConstants.initPaths();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MediaStoreFiles.add(RuntimeEnvironment.getApplication(), "lake.jpg", jpeg.toByteArray(), 100);
        // The draft ball and the draft list are static, so they are reset or they would carry over
        // from the previous check.
        DraftFloatManager.instance = null;
        ForumDraft.drafts.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : open) {
            close(controller.get());
        }
        PictureSelector.create();
        DraftFloatManager.instance = null;
        UserSession.getInstance().clear();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup() runs create, start and resume. The theme is set on AppCompat screens only after
        // that.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        if (controller.get() instanceof AppCompatActivity) {
            controller.get().setTheme(R.style.AppScreenTheme);
        }
        return controller.get();
    }

    /** A screen that finished goes away, as the phone destroys it. */
    private void close(Activity page) {
        for (ActivityController<?> controller : open) {
            // The isDestroyed guard keeps a screen already closed by a check from being destroyed
            // a second time in tearDown.
            if (controller.get() == page && !page.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private ForumPublishActivity editor(int fid) {
        // WebLinkUtils turns the link, with the forum id as fid, into the editor intent, resolved
        // from a plain AppCompat screen.
        Intent link = WebLinkUtils.getIntent(open(new Intent(), AppCompatActivity.class), "quadalio://forumpublish?fid=" + fid, null);
        return open(link, ForumPublishActivity.class);
    }

    private static View shown(Activity page, String text) {
        // A one-element array lets the waiting lambda hand back the view it found.
        View[] found = {null};
        Screens.waitFor(() -> (found[0] = Screens.withText(page.getWindow().getDecorView(), text)) != null, 10000);
        return found[0];
    }

    /** The album, opened from the screen, picks its one picture. */
    private void pickFromAlbum(Activity from) throws Exception {
        // The album is the next screen the editor starts. The wait is up to 5 seconds.
        Activity album = open(Screens.nextStarted(from, 5000), NewPhotoActivity.class);
        ((GridView) album.findViewById(R.id.gv_new_photo)).performItemClick(null, 1, 1); // after the camera cell
        // Finish hands the picked picture back. The album then finishes on its own, and close()
        // destroys it the way the phone would.
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        Screens.waitFor(album::isFinishing, 20000);
        close(album);
    }

    @Test
    public void aThreadWithItsClassificationFieldsAndPictureIsPosted() throws Exception {
        // Forum 7 gets two thread types and two fields. Kind 1 is a cascade of options, and kind 2
        // allows up to max (2) choices.
        JSONObject forum = server.area(ForumRoutes.class).addForum(7, "摄影", 0, 0);
        forum.put("types", JSON.parseArray("[{typeid:1,typename:'人像'},{typeid:2,typename:'风景'}]"));
        forum.put("fields", JSON.parseArray("[{name:'地区',kind:1,options:[{content:'江苏',children:[{content:'南京'}]}]},"
                + "{name:'器材',kind:2,max:2,options:[{content:'单反'},{content:'手机'},{content:'胶片'}]}]"));
        ForumPublishActivity editor = editor(7);
        // Picking the second type is why the posted thread carries typeid 2.
        shown(editor, "风景").performClick();
        ((EditText) editor.findViewById(R.id.et_forum_publish_title)).setText("湖边的清晨");
        // The body is a list of text blocks, and block 0 exists from the start.
        RecyclerView blocks = editor.findViewById(R.id.rv_forum_publish_blocks);
        ((EditText) blocks.getChildAt(0).findViewById(R.id.tv_input_content)).setText("薄雾还没散");
        editor.findViewById(R.id.tv_forum_publish_add_photo).performClick();
        pickFromAlbum(editor);
        editor.findViewById(R.id.tv_forum_publish_add_block).performClick();
        // A new block is laid out later, so its holder at position 1 is awaited before its text is
        // set.
        Screens.waitFor(() -> blocks.findViewHolderForAdapterPosition(1) != null, 5000);
        ((EditText) blocks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_input_content)).setText("第二段");
        // A level with children opens them; the last level is the value.
        ((View) shown(editor, "江苏").getParent()).performClick();
        ((View) shown(editor, "南京").getParent()).performClick();
        // The cascade's chosen levels are joined with a space; the multi-choice field's choices
        // are joined with a comma. The same strings appear in the classify object sent with the
        // thread.
        shown(editor, "地区：江苏 南京");
        ((View) shown(editor, "单反").getParent()).performClick();
        ((View) shown(editor, "胶片").getParent()).performClick();
        shown(editor, "器材：单反,胶片");
        // The self-declaration labels come from the server.
        View bar = editor.findViewById(R.id.declaration_forum_publish);
        // The bar only becomes clickable once the declaration labels have loaded.
        Screens.waitFor(bar::isClickable, 5000);
        bar.performClick();
        Screens.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("declaration") != null, 5000);
        View dialog = ((DeclarationSelectDialog) editor.getSupportFragmentManager().findFragmentByTag("declaration")).getView();
        View label = Screens.withText(dialog, "虚构演绎");
        // The click listener sits on the row that is a direct child of the dialog's RecyclerView,
        // so the walk climbs from the label text to that row.
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        label.performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        shown(editor, "虚构演绎");

        editor.findViewById(R.id.tv_forum_publish_send).performClick();
        // The editor finishes at once on send. The upload carries on afterwards, which is why the
        // thread is awaited.
        assertTrue(editor.isFinishing());
        ForumRoutes threads = server.area(ForumRoutes.class);
        Screens.waitFor(() -> threads.threads.values().stream().anyMatch(t -> "湖边的清晨".equals(t.getString("title"))), 20000);
        JSONObject thread = threads.threads.values().stream().filter(t -> "湖边的清晨".equals(t.getString("title"))).findFirst().get();
        // The thread is tied to the signed-in writer, and its blocks are joined with a newline
        // into one content string.
        assertEquals(me.getIntValue("user_id"), thread.getIntValue("author_id"));
        assertEquals(2, thread.getIntValue("typeid"));
        assertEquals("薄雾还没散\n第二段", thread.getString("content"));
        assertEquals("{\"地区\":\"江苏 南京\",\"器材\":\"单反,胶片\"}", thread.getJSONObject("classify").toJSONString());
        assertEquals("7", thread.getString("declaration"));
        // The posted image name must be a file the server actually received.
        assertTrue(server.state.files.containsKey(thread.getJSONArray("images").getString(0)));
        // After a successful post the first draft reaches task state 3. The failing check waits
        // for state 2 instead.
        Screens.waitFor(() -> ForumDraft.drafts.get(0).getTaskState() == 3, 5000);
    }

    private static void tap(View ball) {
        // A raw down and up, 50 ms apart at (5, 5), because the floating ball reacts to touch
        // events rather than to performClick.
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aFailedDraftIsListedAndSentAgainFromTheDrafts() throws Exception {
        JSONObject forum = server.area(ForumRoutes.class).addForum(8, "美食", 0, 0);
        // A kind 3 field shows a picture slot in the field area instead of text options.
        forum.put("fields", JSON.parseArray("[{name:'封面',kind:3}]"));
        ForumPublishActivity editor = editor(8);
        ((EditText) editor.findViewById(R.id.et_forum_publish_title)).setText("街角面馆");
        shown(editor, "封面");
        RecyclerView slot = editor.findViewById(R.id.ll_forum_publish_fields).findViewById(R.id.rv_forum_field_options);
        slot.getChildAt(0).findViewById(R.id.item_image).performClick();
        pickFromAlbum(editor);
        // The session ends on the server while the thread is sent: the storage refuses the picture.
        String token = me.getString("token");
        // With the token gone, the server rejects the picture upload, and the draft ends in the
        // failed state.
        server.state.tokens.remove(token);
        editor.findViewById(R.id.tv_forum_publish_send).performClick();
        // The editor is destroyed and a plain screen is opened, so the floating ball has a host to
        // attach to.
        close(editor);
        Activity back = open(new Intent(), AppCompatActivity.class);
        ForumDraft draft = ForumDraft.drafts.get(0);
        Screens.waitFor(() -> draft.getTaskState() == 2, 20000);

        DraftFloatManager ball = DraftFloatManager.getInstance();
        // The ball counts as shown only once it is attached to the new screen's content view.
        Screens.waitFor(() -> ball.magnetView != null && ball.magnetView.getParent() == back.findViewById(android.R.id.content), 5000);
        tap(ball.magnetView);
        Intent drafts = shadowOf(back).getNextStartedActivity();
        // Tapping the ball opens the drafts screen on tab index 1.
        assertEquals(1, drafts.getIntExtra("tabIndex", 0));
        MyDraftActivity list = open(drafts, MyDraftActivity.class);
        shown(list, "街角面馆");
        shown(list, "发送失败：图片上传失败");
        ((View) shown(list, "街角面馆").getParent().getParent()).performClick();
        UploadFileDetailActivity detail = open(shadowOf(list).getNextStartedActivity(), UploadFileDetailActivity.class);
        shown(detail, "上传失败,原因");
        close(detail);

        // Restoring the token for the same user lets the resend succeed.
        server.state.tokens.put(token, me.getInteger("user_id"));
        shown(list, "重新发送").performClick();
        Screens.waitFor(() -> server.area(ForumRoutes.class).threads.values().stream().anyMatch(t -> "街角面馆".equals(t.getString("title"))), 20000);
        // After the resend the thread appears on the published tab.
        list.findViewById(R.id.tv_draft_tab_published).performClick();
        shown(list, "已发布");
    }
}
