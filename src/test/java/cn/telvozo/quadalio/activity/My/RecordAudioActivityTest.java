/*
 * Exercises RecordAudioActivity, opened from EditPersonInfoActivity's voice row, with RECORD_AUDIO
 * granted and ShadowMediaPlayer reporting every source as 5000 ms long. hold() simulates pressing
 * the record button for a given time by advancing both the main looper and the real clock. The
 * tests check the stored preferences, the upload service intent, the end of playback and the
 * effect of deleting. The last test seeds a dating profile that already has a voice, and checks
 * that deleting it clears the server's "audio" once the editor saves. ProfileEditSupport supplies
 * sign-in, opening, taps and teardown.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import app.config.AppConstants;
import app.dialog.CommonDialog;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.service.UpLoadService;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceManager;
import server.AppServer;
import server.DatingRoutes;
import testsupport.Screens;

/** The voice intro, opened from the dating-profile editor: record, play, delete. */
@RunWith(RobolectricTestRunner.class)
public class RecordAudioActivityTest {

    private AppServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // A user who agreed to the privacy policy: the app has its storage paths (StartActivity's late init).
        AppConstants.lateInit();
        // The user is signed in through the app's account code, so both screens load that user's
        // data.
        user = ProfileEditSupport.signIn(server, "alice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The speaker: every recording plays for five seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void tearDown() {
        ProfileEditSupport.closeAll();
        ProfileEditSupport.signOut();
        server.stop();
    }

    /** Opens the editor, then the recorder from its voice row. */
    private RecordAudioActivity openFromEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonInfoActivity.class);
        // Both the editor and the recorder tests open with type 1.
        intent.putExtra("type", 1);
        EditPersonInfoActivity editor = ProfileEditSupport.open(intent);
        // The profile percent is filled in only once the editor's data has loaded, so a non-empty
        // value marks the editor ready.
        Screens.waitFor(() -> !((TextView) editor.findViewById(R.id.tv_value_profile_percent)).getText().toString().isEmpty(), 10000);
        ProfileEditSupport.tap(editor.findViewById(R.id.ll_audio));
        // The recorder is opened from the intent the editor started, so it gets exactly the extras
        // the editor sends.
        return ProfileEditSupport.open(shadowOf(editor).getNextStartedActivity());
    }

    /** Holds the record button down for the time given (the screen counts both the clock and its timer). */
    private static void hold(View button, long millis) throws InterruptedException {
        // The press starts at the current uptime, and the release below reuses it as the down
        // time, so the two events form one gesture.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Each 100 ms step runs the looper's timers and also sleeps in real time, because the
        // screen measures both. A 4500 ms hold takes 45 steps, and a 1500 ms hold takes 15.
        for (long held = 0; held < millis; held += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling after the release runs whatever the screen posts in response to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecordAudioActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecordingIsKeptPlayedAndDeleted() throws Exception {
        RecordAudioActivity screen = openFromEditor();
        assertEquals("用一段3-60秒的语音介绍自己吧", text(screen, R.id.tv_tips));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_yuyintiao).getVisibility());
        hold(screen.findViewById(R.id.btn_record), 4500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_yuyintiao).getVisibility());
        // The 4500 ms hold is shown as 5'' and stored as 5.
        assertEquals("5''", text(screen, R.id.tv_yuyin_time));
        String path = PreferenceManager.getInstance().getString("audio_record_path", "");
        // The file length must exceed 44 bytes for the check to pass.
        assertTrue(new File(path).length() > 44);
        assertEquals(5, PreferenceManager.getInstance().getInt("audio_record_time", 0));
        // The voice goes to the upload service.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(6, upload.getIntExtra("type", 0));

        ProfileEditSupport.tap(screen.findViewById(R.id.ll_yuyintiao));
        assertTrue(screen.mediaPlayer.isPlaying());
        // Six seconds pass the player's reported 5000 ms, so its completion runs and leaves the
        // field null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(screen.mediaPlayer);

        ProfileEditSupport.tap(screen.findViewById(R.id.ll_delete));
        ProfileEditSupport.tap(((CommonDialog) ShadowDialog.getLatestDialog()).confirmView);
        assertFalse(new File(path).exists());
        // The default "x" separates a stored empty path from a missing key, so the check proves
        // the path was overwritten.
        assertEquals("", PreferenceManager.getInstance().getString("audio_record_path", "x"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_description).getVisibility());
    }

    @Test
    public void aShortPressKeepsNothing() throws Exception {
        RecordAudioActivity screen = openFromEditor();
        // At 1500 ms the press is too short: a toast appears and no path is stored.
        hold(screen.findViewById(R.id.btn_record), 1500);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_yuyintiao).getVisibility());
        assertEquals("", PreferenceManager.getInstance().getString("audio_record_path", ""));
    }

    @Test
    public void deletingTheSavedVoiceRemovesItWhenTheProfileIsSaved() throws Exception {
        JSONObject profile = server.area(DatingRoutes.class).addProfile(user);
        profile.put("gender", 2);
        profile.put("birthday", 800000000L);
        profile.put("height", "165cm");
        profile.put("photos", com.alibaba.fastjson.JSON.parseArray("[{\"id\":3,\"key\":\"p3.jpg\",\"url\":\""
                + AppServer.url("files/p3.jpg") + "\",\"big_url\":\"" + AppServer.url("files/p3.jpg") + "\",\"status\":1}]"));
        // attach_time 8 is what the recorder later shows as 8''.
        profile.put("audio", JSONObject.parseObject("{\"url\":\"" + AppServer.url("files/intro.wav") + "\",\"attach_time\":8,\"status\":0}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonInfoActivity.class);
        intent.putExtra("type", 1);
        EditPersonInfoActivity editor = ProfileEditSupport.open(intent);
        Screens.waitFor(() -> !((TextView) editor.findViewById(R.id.tv_value_profile_percent)).getText().toString().isEmpty(), 10000);
        // The editor's status icon shows while the profile has a voice, and is gone after the
        // delete below.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_video_status).getVisibility());
        ProfileEditSupport.tap(editor.findViewById(R.id.ll_audio));
        RecordAudioActivity screen = ProfileEditSupport.open(shadowOf(editor).getNextStartedActivity());
        assertEquals("8''", text(screen, R.id.tv_yuyin_time));
        ProfileEditSupport.tap(screen.findViewById(R.id.ll_delete));
        ProfileEditSupport.tap(((CommonDialog) ShadowDialog.getLatestDialog()).confirmView);
        // rl_finish returns to the editor, which must already reflect the delete before saving.
        ProfileEditSupport.tap(screen.findViewById(R.id.rl_finish));
        assertEquals(View.GONE, editor.findViewById(R.id.iv_video_status).getVisibility());
        ProfileEditSupport.tap(editor.findViewById(R.id.ll_save));
        Screens.waitFor(editor::isFinishing, 10000);
        // The delete reaches the server only through the editor's save, which clears the profile's
        // "audio".
        assertNull(profile.get("audio"));
    }
}
