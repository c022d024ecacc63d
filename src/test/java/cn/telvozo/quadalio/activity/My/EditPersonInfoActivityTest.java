/*
 * Robolectric tests drive the dating-profile editor. They seed a profile on the server's
 * DatingRoutes, open the editor, work its pickers, photo grid, save and leave flows, and then read
 * back the server records and the session. Helper methods find pickers in dialog view trees, tap
 * grid cells with real touch events, and play the album's result through the PictureSelector
 * singleton. Uploads run in an UpLoadService that the test builds and feeds by hand with the
 * intent the editor started. A test that saves new photos or syncs the avatar must therefore
 * create the service before saving and run it afterwards.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.UserSession;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConstants;
import app.dialog.CommonDialog;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.Pai.PaiPublishActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import cn.telvozo.quadalio.service.UpLoadService;
import cn.telvozo.quadalio.wedgit.dialog.MakeFriendDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.wedgit.dialog.DateSelectDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.DatingRoutes;
import testsupport.Screens;

/** The dating-profile editor: load, edit fields, birthday, photos, save and discard. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonInfoActivityTest {

    /**
     * Started per test; its profiles, files and recorded calls are what the tests inspect.
     */
    private AppServer server;
    /**
     * alice's server record; saving is expected to write gender and birthday here rather than into
     * the dating profile.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // A user who agreed to the privacy policy: the app has its storage paths (StartActivity's late init).
        AppConstants.lateInit();
        user = ProfileEditSupport.signIn(server, "alice");
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        ProfileEditSupport.signOut();
        server.stop();
    }

    /** A profile with one photo on the server, as a user who filled it in before has. */
    private JSONObject savedProfile() throws Exception {
        JSONObject profile = new JSONObject();
        profile.put("gender", 2);
        // "1995-06-15" is parsed as midnight in the default time zone and stored as whole seconds
        // since the epoch. The editor is expected to show it as 1995/06/15, with 双子座.
        profile.put("birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("1995-06-15").getTime() / 1000);
        profile.put("height", "165cm");
        profile.put("weight", "50kg");
        profile.put("education", "本科");
        profile.put("car", "已购车");
        JSONObject photo = new JSONObject();
        photo.put("id", 7);
        photo.put("key", "p7.jpg");
        // The photo's URLs point at the test server's files route; the avatar-sync test also
        // stores the bytes of p7.jpg there so the photo can be downloaded.
        photo.put("url", AppServer.url("files/p7.jpg"));
        photo.put("big_url", AppServer.url("files/p7.jpg"));
        photo.put("status", 1);
        JSONArray photos = new JSONArray();
        photos.add(photo);
        profile.put("photos", photos);
        // Stored under alice's user_id. The tests read saved values from the returned object, so
        // it is the record the server updates.
        server.area(DatingRoutes.class).profiles.put(user.getInteger("user_id"), profile);
        return profile;
    }

    /** Opens the editor as the personal-info page does (type 1) and waits for the profile. */
    private EditPersonInfoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonInfoActivity.class);
        // type 1 is what the personal-info page passes; signedOutUsersAreSentToLogin opens the
        // editor without it.
        intent.putExtra("type", 1);
        EditPersonInfoActivity screen = ProfileEditSupport.open(intent);
        // Waits, up to 10000 ms, until the dating-info request has been made and the
        // completion-percentage text has been filled in by the loaded profile.
        Screens.waitFor(() -> server.calls.stream().anyMatch(c -> c.path.equals("user/dating-info"))
                && !text(screen, R.id.tv_value_profile_percent).isEmpty(), 10000);
        return screen;
    }

    private static String text(EditPersonInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order: returns the root itself if it matches, otherwise the
     * first matching descendant, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the latest picker dialog to the entry with this text and confirms it. */
    private static void pick(String entry) {
        // The cast fails if the latest dialog is not an AlertDialog. The search assumes a single
        // NumberPicker and takes the first one it finds.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        String[] names = picker.getDisplayedValues();
        // Every entry is compared without stopping, so if entries repeat, the last match wins. If
        // nothing matches, the picker keeps its current value and that value is confirmed.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(entry)) {
                picker.setValue(i);
            }
        }
        ProfileEditSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, which would throw on the
        // next line, so the row must be on screen.
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the row's centre, 50 ms apart, go through the RecyclerView's
        // own touch dispatch rather than performClick on the child.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theEditorShowsTheSavedProfile() throws Exception {
        savedProfile();
        EditPersonInfoActivity screen = open();
        // gender 2 is expected to read 女, and the epoch-seconds birthday to read 1995/06/15.
        assertEquals("女", text(screen, R.id.tv_gender));
        assertEquals("1995/06/15", text(screen, R.id.tv_birthday));
        assertEquals("双子座", text(screen, R.id.tv_constellation));
        assertEquals("165cm", text(screen, R.id.tv_stature));
        assertEquals("50kg", text(screen, R.id.tv_weight));
        assertEquals("本科", text(screen, R.id.tv_education));
        assertEquals("已购车", text(screen, R.id.tv_car));
        RecyclerView photos = screen.findViewById(R.id.rv_content);
        // The one saved photo plus the add cell at position 0 give 2 items.
        assertEquals(2, photos.getAdapter().getItemCount());
        // Nothing edited yet: leaving asks nothing.
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_finish));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editedFieldsAreSavedToTheServer() throws Exception {
        JSONObject profile = savedProfile();
        EditPersonInfoActivity screen = open();
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_stature));
        // Height entries are bare numbers; the saved value gains a unit, so 172 is stored as
        // 172cm.
        pick("172");
        assertEquals("172", text(screen, R.id.tv_stature));
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_car));
        pick("未购车");
        assertEquals("未购车", text(screen, R.id.tv_car));
        // Saving is expected to send the unchanged fields too and to set join_status 1, keep the
        // single photo, and write gender 2 and birthday 1995-06-15 onto the user record.
        ProfileEditSupport.tap(screen.findViewById(R.id.ll_save));
        Screens.waitFor(screen::isFinishing, 10000);
        assertEquals("172cm", profile.getString("height"));
        assertEquals("未购车", profile.getString("car"));
        assertEquals("本科", profile.getString("education"));
        assertEquals(1, profile.getIntValue("join_status"));
        assertEquals(1, profile.getJSONArray("photos").size());
        assertEquals(2, user.getIntValue("gender"));
        assertEquals("1995-06-15", user.getString("birthday"));
    }

    @Test
    public void theBirthdayPickerStartsAtTheBirthdayOrADefaultAndSetsTheConstellation() throws Exception {
        savedProfile();
        EditPersonInfoActivity screen = open();
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_birthday));
        // DateSelectDialog exposes selectedDate and sureView, so the test sets the date directly
        // instead of scrolling wheels.
        DateSelectDialog dialog = (DateSelectDialog) ShadowDialog.getLatestDialog();
        assertEquals("1995-06-15", dialog.selectedDate);
        dialog.selectedDate = "1990-12-25";
        ProfileEditSupport.tap(dialog.sureView);
        // The chosen 1990-12-25 is shown with slashes and as 摩羯座, and in this editor the row stays
        // clickable.
        assertEquals("1990/12/25", text(screen, R.id.tv_birthday));
        assertEquals("摩羯座", text(screen, R.id.tv_constellation));
        assertTrue(screen.findViewById(R.id.rl_birthday).isClickable());
    }

    @Test
    public void aNewProfileAsksForTheMissingFieldsBeforeSaving() throws Exception {
        // Gender is set on the user record and no dating profile is seeded, so the editor loads an
        // empty profile showing 男.
        server.state.users.get(user.getInteger("user_id")).put("gender", 1);
        EditPersonInfoActivity screen = open();
        assertEquals("男", text(screen, R.id.tv_gender));
        ProfileEditSupport.tap(screen.findViewById(R.id.ll_save));
        // Saving with no photos stops at this toast; the final assertion confirms that no
        // edit-dating-info request was sent.
        assertEquals("交友照片没有上传哦！", ShadowToast.getTextOfLatestToast());
        // Without a birthday the picker offers 1 January of the year a 23-year-old was born.
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_birthday));
        DateSelectDialog dialog = (DateSelectDialog) ShadowDialog.getLatestDialog();
        // The expected year is computed at run time as the current year minus 23; 1 January of
        // that year gives 摩羯座.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 23;
        assertEquals(year + "-01-01", dialog.selectedDate);
        ProfileEditSupport.tap(dialog.sureView);
        assertEquals(year + "/01/01", text(screen, R.id.tv_birthday));
        assertEquals("摩羯座", text(screen, R.id.tv_constellation));
        assertFalse(server.calls.stream().anyMatch(c -> c.path.equals("user/edit-dating-info")));
    }

    @Test
    public void leavingAfterAnEditAsksFirst() throws Exception {
        savedProfile();
        EditPersonInfoActivity screen = open();
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_weight));
        pick("55");
        // After the weight edit, the finish row opens a CommonDialog instead of finishing, and its
        // cancel button keeps the editor open.
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_finish));
        assertFalse(screen.isFinishing());
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProfileEditSupport.tap(dialog.cancelView);
        assertFalse(screen.isFinishing());
        // The back press asks the same question. Confirming finishes the editor without saving, so
        // the server still has 50kg.
        screen.onBackPressed();
        ProfileEditSupport.tap(((CommonDialog) ShadowDialog.getLatestDialog()).confirmView);
        assertTrue(screen.isFinishing());
        assertEquals("50kg", server.area(DatingRoutes.class).profiles.get(user.getInteger("user_id")).getString("weight"));
    }

    /** A picture as the camera saves it. */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40×30 ARGB bitmap compressed as JPEG at quality 90 gives real JPEG bytes for both the
        // editor and the server to handle.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps the add cell and picks a new picture in the album the editor opens. */
    private static void addPhoto(EditPersonInfoActivity screen) throws Exception {
        RecyclerView photos = screen.findViewById(R.id.rv_content);
        // Counted before the tap so that the wait detects exactly one new cell.
        int before = photos.getAdapter().getItemCount();
        // Position 0 is the add cell. The album activity it starts is only recorded by
        // Robolectric, never run, so the test plays the album's result itself.
        tapRow(photos, 0);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewPhotoActivity.class.getName(), album.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.jpg");
        // The picture is written under the app's files directory so the editor can open it by
        // absolute path.
        Files.write(picture.toPath(), jpeg());
        // The album hands back what the user picked.
        FileEntity picked = new FileEntity();
        picked.setPath(picture.getAbsolutePath());
        // The entry is added to the PictureSelector singleton's selectedFiles, and prepareFiles
        // hands the files on; the wait then sees the grid grow by one.
        picked.setType(0);
        PictureSelector.getInstance().selectedFiles.add(picked);
        PictureSelector.getInstance().prepareFiles();
        Screens.waitFor(() -> photos.getAdapter().getItemCount() == before + 1, 5000);
    }

    /** The upload service, made ready before the editor starts it (the host starts no service by itself). */
    private static UpLoadService uploadService() {
        // create() runs the service's onCreate, so onHandleIntent can be called on it directly.
        return Robolectric.buildService(UpLoadService.class).create().get();
    }

    /** Hands the service the intent the editor started; the editor waits on the main looper meanwhile. */
    private static void runUploads(UpLoadService service) {
        // Takes the next service intent recorded by the application's shadow; the assertion fails
        // if the editor started a different service, and the call throws if it started none.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), intent.getComponent().getClassName());
        // Runs the upload synchronously on the test thread.
        service.onHandleIntent(intent);
    }

    @Test
    public void photosPickedFromTheAlbumJoinTheList() throws Exception {
        savedProfile();
        EditPersonInfoActivity screen = open();
        // After this first pick, the latest dialog is expected to be a MakeFriendDialog.
        addPhoto(screen);
        // The first time, the editor offers to use the album for the avatar.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MakeFriendDialog);
    }

    @Test
    public void newPhotosAreUploadedWithTheProfileAndCanBeSharedToTheFeed() throws Exception {
        JSONObject profile = savedProfile();
        EditPersonInfoActivity screen = open();
        addPhoto(screen);
        // That dialog is dismissed with its cancel button before saving, and the service is built
        // while no upload has been started yet.
        ProfileEditSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle_dialog_makefriend));
        UpLoadService service = uploadService();
        ProfileEditSupport.press(screen.findViewById(R.id.ll_save));
        // By now the editor has started the upload intent; running it uploads the new picture into
        // the server's files.
        runUploads(service);
        // A CommonDialog is expected once the profile has been saved with the uploaded photo; the
        // wait allows 20000 ms.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog, 20000);
        JSONArray album = profile.getJSONArray("photos");
        assertEquals(2, album.size());
        String key = album.getJSONObject(1).getString("key");
        // The second album entry's key must name a file the server actually received.
        assertTrue(server.state.files.containsKey(key));
        // Sharing opens the publish page with the album's pictures and the server's words.
        CommonDialog share = (CommonDialog) ShadowDialog.getLatestDialog();
        // The dialog's cancel button is the one that shares: it starts PaiPublishActivity with the
        // server's share text and both album pictures in BEFORESELECTLIST, and the editor
        // finishes.
        ProfileEditSupport.tap(share.cancelView);
        Intent publish = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("我更新了交友资料", publish.getStringExtra("share_text"));
        assertEquals(2, ((List<?>) publish.getSerializableExtra("BEFORESELECTLIST")).size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFirstAlbumPhotoBecomesTheAvatarWhenSynced() throws Exception {
        savedProfile();
        // Seeding the bytes of p7.jpg lets the editor download the first album photo.
        server.state.files.put("p7.jpg", jpeg());
        EditPersonInfoActivity screen = open();
        // fl_sync_avatar is expected to show the selection mark iv_sync_select.
        ProfileEditSupport.tap(screen.findViewById(R.id.fl_sync_avatar));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_sync_select).getVisibility());
        UpLoadService service = uploadService();
        ProfileEditSupport.tap(screen.findViewById(R.id.ll_save));
        // The photo is fetched from the server, then uploaded as the avatar.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 10000);
        runUploads(service);
        Screens.waitFor(screen::isFinishing, 20000);
        // The avatar is expected to be a files/ URL on the test server, the same value in the
        // session, with sync_avatar 1 on the dating profile.
        String avatar = user.getString("avatar");
        assertTrue(avatar.startsWith(AppServer.url("files/")));
        assertEquals(avatar, UserSession.getInstance().getUserData().getAvatar());
        assertEquals(1, server.area(DatingRoutes.class).profiles.get(user.getInteger("user_id")).getIntValue("sync_avatar"));
    }

    @Test
    public void aFullAlbumOffersVipInsteadOfTheAlbum() throws Exception {
        JSONObject profile = savedProfile();
        JSONArray photos = profile.getJSONArray("photos");
        // Eleven clones of the first photo, with ids 100 to 110, make 12 photos, so the grid shows
        // 13 items counting the add cell.
        for (int i = 0; i < 11; i++) {
            JSONObject photo = (JSONObject) photos.getJSONObject(0).clone();
            photo.put("id", 100 + i);
            photos.add(photo);
        }
        EditPersonInfoActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_content);
        assertEquals(13, list.getAdapter().getItemCount());
        // With a full album, tapping the add cell is expected to start no activity and to show a
        // MakeFriendDialog instead; that dialog's button starts PayMakeFriendsActivity.
        tapRow(list, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog upsell = ShadowDialog.getLatestDialog();
        assertTrue(upsell instanceof MakeFriendDialog);
        ProfileEditSupport.tap(upsell.findViewById(R.id.bt_dialog_makefriend));
        assertEquals(PayMakeFriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutUsersAreSentToLogin() throws Exception {
        // Signing out after setUp's sign-in leaves the editor with no session. It is then expected
        // to make no dating-info request, and its retry button starts LoginActivity.
        ProfileEditSupport.signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonInfoActivity.class);
        EditPersonInfoActivity screen = ProfileEditSupport.open(intent);
        assertFalse(server.calls.stream().anyMatch(c -> c.path.equals("user/dating-info")));
        ProfileEditSupport.tap(screen.findViewById(R.id.tv_loading_retry));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
