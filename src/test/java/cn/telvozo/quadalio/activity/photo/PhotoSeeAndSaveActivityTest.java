/*
 * Exercises the full-screen picture viewer against an AppServer whose MediaRoutes serve PNG bytes,
 * a video file and album pages. Pictures reach the viewer as an AttachesEntity list under
 * "photo_list" with a start position, or as albums through the static photoList plus the album
 * extras. Tests move the ViewPager and let the main looper run so page-change callbacks fire. They
 * then check the counter, the save button, captions and their links, saved or downloaded files,
 * and the calls the server recorded. photoList is static and shared by every viewer, so tearDown
 * empties it before stopping the server.
 */
package cn.telvozo.quadalio.activity.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.pai.UserAlbumEntity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.MediaRoutes;
import testsupport.Screens;

/** The full-screen viewer, opened as the app's pages open it (extra photo_list, or an album). */
@RunWith(RobolectricTestRunner.class)
public class PhotoSeeAndSaveActivityTest {

    private AppServer server;
    private MediaRoutes media;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        media = server.area(MediaRoutes.class);
    }

    @After
    public void tearDown() {
        // photoList outlives the activity; clearing it keeps one test's albums out of the next
        // test.
        PhotoSeeAndSaveActivity.photoList.clear();
        server.stop();
    }

    /**
     * Encodes a blank RGB image of the given size as PNG with ImageIO; the size is written into
     * the PNG header, so pictures of different sizes have different bytes and a saved file can be
     * matched to its source.
     */
    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Only big_url is set; the save test shows this is the address the viewer saves from.
     */
    private static AttachesEntity picture(String url) {
        AttachesEntity attach = new AttachesEntity();
        attach.setBig_url(url);
        return attach;
    }

    private static PhotoSeeAndSaveActivity open(List<AttachesEntity> attaches, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSeeAndSaveActivity.class);
        intent.putExtra("photo_list", new ArrayList<>(attaches));
        intent.putExtra("position", position);
        // setup() runs the activity through create, start and resume, so the extras are read and
        // the first pages laid out on return.
        return Robolectric.buildActivity(PhotoSeeAndSaveActivity.class, intent).setup().get();
    }

    private static void select(PhotoSeeAndSaveActivity page, int position) {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(position);
        // After the first layout setCurrentItem scrolls smoothly and posts its callbacks; idling
        // 300 ms lets them run before the counter or buttons are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String text(PhotoSeeAndSaveActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theViewerPagesThroughPicturesAndSavesTheShownOneToTheAlbum() throws Exception {
        byte[] first = png(4, 3);
        String a = media.addPicture("a.png", first);
        String b = media.addPicture("b.png", png(2, 2));
        // Opened at position 1 of 2, so the counter reads "2/2": position plus one over the list
        // size.
        PhotoSeeAndSaveActivity page = open(java.util.Arrays.asList(picture(a), picture(b)), 1);
        assertEquals("2/2", text(page, R.id.tv_num));
        select(page, 0);
        assertEquals("1/2", text(page, R.id.tv_num));

        // Save stores the page in view, now the first, in a folder named after the app under the
        // public Pictures directory; exactly one file with the first PNG's bytes must appear.
        page.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), page.getString(R.string.app_name));
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(first, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aVideoPageDownloadsTheVideoAndPlaysItWithNoSaveButton() throws Exception {
        // The server serves these bytes as clip.mp4; the test checks only that the file is fetched
        // and cached, not what it plays.
        server.state.files.put("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        AttachesEntity video = picture(media.addPicture("cover.png", png(16, 9)));
        // Setting video_url makes this a video page; its cover picture stays in big_url.
        video.setVideo_url(AppServer.url("files/clip.mp4"));
        video.setWidth(16);
        video.setHeight(9);
        PhotoSeeAndSaveActivity page = open(java.util.Collections.singletonList(video), 0);
        // The save button is hidden on a video page from the start, before the download ends.
        assertEquals(View.GONE, page.findViewById(R.id.btn_save).getVisibility());
        // The wait ends once the player view exists and the circular progress is hidden, that is
        // once the download has finished.
        Screens.waitFor(() -> page.videoView != null && page.findViewById(R.id.circleProgressView).getVisibility() == View.GONE, 10000);
        assertTrue(server.calls.stream().anyMatch(c -> c.path.equals("files/clip.mp4")));
        // The download lands in video_download under the cache directory with an .mp4 name, and
        // only once.
        File[] downloaded = new File(page.getCacheDir(), "video_download").listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, downloaded.length);
    }

    @Test
    public void theSaveButtonFollowsThePageUpToTheLastOne() throws Exception {
        String a = media.addPicture("a.png", png(4, 3));
        // The second entry is a path on the device, not a server URL.
        PhotoSeeAndSaveActivity page = open(java.util.Arrays.asList(picture(a), picture("/storage/emulated/0/DCIM/local.png")), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_save).getVisibility());
        // The last page is a picture on the phone already: nothing to save.
        select(page, 1);
        assertEquals(View.GONE, page.findViewById(R.id.btn_save).getVisibility());
        // Going back shows the button again, so its visibility is set on every page change, not
        // once at start.
        select(page, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void anAlbumShowsCaptionsAndLoadsItsOlderPicturesNearTheEnd() throws Exception {
        // Three albums are added, each with one picture whose attachment links to its own post.
        JSONObject owner = server.state.addUser("owner");
        for (int i = 0; i < 3; i++) {
            JSONObject album = media.addAlbum(owner, AppServer.url("wap-view/album/" + i), media.addPicture("p" + i + ".png", png(3, 3)));
            // Each picture links to its own post, the album to the album page.
            album.getJSONArray("attaches").getJSONObject(0).put("direct", AppServer.url("wap-view/post/" + i));
        }
        // The gallery page hands over what it has shown: the newest albums.
        for (JSONObject album : media.galleries.get(owner.getInteger("user_id")).subList(0, MediaRoutes.GALLERY_PAGE_SIZE)) {
            // Each album is copied through JSON into a DataEntity; only the first
            // GALLERY_PAGE_SIZE go in, so the rest must be fetched by the viewer.
            PhotoSeeAndSaveActivity.photoList.add(JSON.parseObject(album.toJSONString(), UserAlbumEntity.DataEntity.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSeeAndSaveActivity.class);
        // FROMALBUM with the owner's UID makes the viewer read photoList instead of photo_list and
        // fetch older albums for that user.
        intent.putExtra(PhotoSeeAndSaveActivity.FROMALBUM, true);
        intent.putExtra(PhotoSeeAndSaveActivity.UID, owner.getIntValue("user_id"));
        PhotoSeeAndSaveActivity page = Robolectric.buildActivity(PhotoSeeAndSaveActivity.class, intent).setup().get();
        // Album pages have neither a save button nor a counter.
        assertEquals(View.GONE, page.findViewById(R.id.btn_save).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_num).getVisibility());
        // The first page carries the caption of the newest album.
        assertEquals("相册3", text(page, R.id.tv_content));

        // Moving near the end of the handed-over albums triggers the load of older ones; the
        // gallery call must name the owner as uid.
        select(page, 1);
        Screens.waitFor(() -> page.attaches.size() == 3, 10000);
        AppServer.Request more = server.calls.stream().filter(c -> c.path.equals("user/gallery")).findFirst().get();
        assertEquals(owner.getString("user_id"), more.params.get("uid"));
        // The album loaded later shows its own caption on its page.
        select(page, 2);
        assertEquals("相册1", text(page, R.id.tv_content));
        // A caption loaded later links where a first caption does: to its picture's post.
        page.findViewById(R.id.tv_content).performClick();
        assertEquals(AppServer.url("wap-view/post/0"), shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        select(page, 0);
        page.findViewById(R.id.tv_content).performClick();
        assertEquals(AppServer.url("wap-view/post/2"), shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        // Back clears the static photoList, so a later viewer does not see these albums.
        page.onBackPressed();
        assertTrue(PhotoSeeAndSaveActivity.photoList.isEmpty());
    }

    @Test
    public void anEmptyListClosesAndAnAvatarShowsNoSaveOrNumber() throws Exception {
        // An empty list shows a toast and finishes at once instead of showing an empty pager.
        PhotoSeeAndSaveActivity empty = open(new ArrayList<>(), 0);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSeeAndSaveActivity.class);
        intent.putExtra("photo_list", new ArrayList<>(java.util.Collections.singletonList(picture(media.addPicture("me.png", png(2, 2))))));
        // VIEW_AVATOR hides both the save button and the counter, even for a picture from the
        // server.
        intent.putExtra(PhotoSeeAndSaveActivity.VIEW_AVATOR, true);
        PhotoSeeAndSaveActivity avatar = Robolectric.buildActivity(PhotoSeeAndSaveActivity.class, intent).setup().get();
        assertEquals(View.GONE, avatar.findViewById(R.id.btn_save).getVisibility());
        assertEquals(View.GONE, avatar.findViewById(R.id.tv_num).getVisibility());
    }
}
