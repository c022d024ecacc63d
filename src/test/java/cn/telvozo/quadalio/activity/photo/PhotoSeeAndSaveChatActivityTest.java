/*
 * Tests the chat picture viewer, opened through navToActivity from a bare activity or built from
 * an in-app link intent, with PhotoPreviewEntity items whose pictures MediaRoutes serves. An item
 * with a big_src offers its original picture: the page asks the server for it with an imageInfo
 * parameter and shows its size. A tap downloads the original to the adapter's local path and moves
 * the item's state on. Reopened with the same URLs, the page finds the file on disk and shows no
 * offer. The link test checks the position and hide_num taken from the URL, and that a single tap
 * on the picture closes the viewer.
 */
package cn.telvozo.quadalio.activity.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.adapter.PhotoSeeAndSaveChatAdapter;
import com.alibaba.fastjson.JSON;
import com.cyrofen.base.entity.photo.PhotoPreviewEntity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.MediaRoutes;
import testsupport.Screens;

/** The chat picture viewer, opened through its navToActivity or an in-app link. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSeeAndSaveChatActivityTest {

    private AppServer server;
    private MediaRoutes media;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        media = server.area(MediaRoutes.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * src is the picture shown first; big_src, when not null, is the original offered for
     * download.
     */
    private static PhotoPreviewEntity photo(String src, String bigSrc) {
        PhotoPreviewEntity photo = new PhotoPreviewEntity();
        photo.src = src;
        photo.big_src = bigSrc;
        return photo;
    }

    @Test
    public void theOriginalPictureIsOfferedWithItsSizeAndDownloadedOnATap() throws Exception {
        byte[] original = PhotoSeeAndSaveActivityTest.png(40, 30);
        String big = media.addPicture("chat-big.png", original);
        List<PhotoPreviewEntity> photos = Arrays.asList(photo(media.addPicture("chat-small.png", PhotoSeeAndSaveActivityTest.png(4, 3)), big),
                photo(media.addPicture("only.png", PhotoSeeAndSaveActivityTest.png(2, 2)), null));
        // navToActivity only needs an activity to start from; the intent it starts is then opened
        // as the viewer.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSeeAndSaveChatActivity.navToActivity(chat, photos, 0, false);
        PhotoSeeAndSaveChatActivity page = Screens.open(shadowOf(chat).getNextStartedActivity());
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());

        View first = ((ViewPager) page.findViewById(R.id.viewpager)).getChildAt(0);
        View original_ = first.findViewById(R.id.rl_orignal);
        TextView state = first.findViewById(R.id.tv_state);
        // The state text ends with the original's length in bytes followed by "B)", so a match
        // proves the size request returned.
        Screens.waitFor(() -> (original.length + "B)").contentEquals(state.getText()), 10000);
        assertEquals(View.VISIBLE, original_.getVisibility());
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("media/chat-big.png") && c.params.containsKey("imageInfo")));

        original_.performClick();
        // The test waits for state 2 before reading the file at the adapter's buildLocalPath for
        // the big URL, which must hold the original's bytes.
        Screens.waitFor(() -> photos.get(0).state == 2, 10000);
        File saved = new File(((PhotoSeeAndSaveChatAdapter) ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter()).buildLocalPath(big));
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
        // The offer is hidden a little after the download, so the looper runs for a second before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, original_.getVisibility());

        // Opened again, the downloaded original shows at once.
        PhotoSeeAndSaveChatActivity.navToActivity(chat, Arrays.asList(photo(photos.get(0).src, big)), 0, false);
        // A fresh entity with the same URLs carries no state from the first viewer, so only the
        // file already on disk can hide the offer.
        PhotoSeeAndSaveChatActivity again = Screens.open(shadowOf(chat).getNextStartedActivity());
        View page1 = ((ViewPager) again.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(View.GONE, page1.findViewById(R.id.rl_orignal).getVisibility());
    }

    @Test
    public void aLinkOpensTheViewerAtItsPositionAndATapBesideThePictureClosesIt() throws Exception {
        List<PhotoPreviewEntity> photos = Arrays.asList(photo(media.addPicture("x.png", PhotoSeeAndSaveActivityTest.png(2, 2)), null),
                photo(media.addPicture("y.png", PhotoSeeAndSaveActivityTest.png(2, 2)), null));
        // The link carries the list as URL-encoded JSON, the start position and hide_num;
        // WebLinkUtils turns it into the intent the viewer is built from.
        Intent link = cn.telvozo.quadalio.util.WebLinkUtils.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "quadalio://photoseeandsavechat?photo_list="
                + Uri.encode(JSON.toJSONString(photos)) + "&position=1&hide_num=true", null);
        PhotoSeeAndSaveChatActivity page = Robolectric.buildActivity(PhotoSeeAndSaveChatActivity.class, link).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.tv_num).getVisibility());
        ViewPager pager = page.findViewById(R.id.viewpager);
        // The pager opens at the position taken from the link.
        assertEquals(1, pager.getCurrentItem());

        View image = pager.getChildAt(1).findViewById(R.id.image);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a single tap; idling 500 ms lets any
        // delayed tap handling run before the viewer is checked for finishing.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.isFinishing());
    }
}
