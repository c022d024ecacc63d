/*
 * Checks the picker's preview adapters on their own, each mounted in a bare activity.
 * SelectPhotoAdapter over paths and PreviewPhotoAdapter over SelectImageEntity run in a ViewPager;
 * NewSelectPhotoAdapter mixes FileEntity photos and videos; PreviewPhoto_RecyclerView_Adapter
 * fills a horizontal RecyclerView strip. Pictures are real PNG files in the app's files directory
 * so loading completes. Taps are real touch events or performClick, and every adapter reports the
 * tapped position to a listener whose calls the test collects in one list.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.config.AppConstants;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.video.VideoPlayView;
import cn.telvozo.quadalio.entity.photo.SelectImageEntity;
import cn.telvozo.quadalio.photoview.PhotoImageView.PhotoImageView;
import com.cyrofen.base.entity.photo.FileEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker's previews of the chosen media: pagers of photos and videos, and the thumbnail strip. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAdaptersTest {

    /** A picture file on the phone, as the picker lists it. */
    private static String picture(Activity page, String name) throws Exception {
        // A real 8 by 8 PNG is written so the image loader can decode it; the adapters take its
        // path.
        java.io.File file = new java.io.File(page.getFilesDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * Sends a down and an up at the view's centre 50 ms apart, then idles 500 ms so a delayed tap
     * callback has time to run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ViewPager pager(Activity page, androidx.viewpager.widget.PagerAdapter adapter) {
        // The pager replaces the activity's content and the idle lets it create its first pages
        // before the test reads its children.
        ViewPager pager = new ViewPager(page);
        pager.setId(View.generateViewId());
        page.setContentView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pager;
    }

    @Test
    public void photoPagersHandTheTappedPageOn() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> tapped = new ArrayList<>();
        SelectPhotoAdapter paths = new SelectPhotoAdapter(page, page, Arrays.asList(picture(page, "a.png"), picture(page, "b.png")));
        paths.setListener(tapped::add);
        ViewPager first = pager(page, paths);
        // The pager's first child is the page-0 view the adapter made, a PhotoImageView.
        PhotoImageView shown = (PhotoImageView) first.getChildAt(0);
        // The tap waits for the drawable so it lands on a loaded image.
        testsupport.Screens.waitFor(() -> shown.getDrawable() != null, 10000);
        tap(shown);

        PreviewPhotoAdapter chosen = new PreviewPhotoAdapter(page, page, Arrays.asList(new SelectImageEntity(picture(page, "c.png"), true)));
        chosen.setListener(tapped::add);
        PhotoImageView only = (PhotoImageView) pager(page, chosen).getChildAt(0);
        testsupport.Screens.waitFor(() -> only.getDrawable() != null, 10000);
        tap(only);
        // Both adapters report position 0, the page that was tapped in each.
        assertEquals(Arrays.asList(0, 0), tapped);
    }

    @Test
    public void aMediaPagerPlaysTheVideoItOpensAtOnce() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FileEntity photo = new FileEntity();
        photo.setPath("/sdcard/a.jpg");
        photo.setType(0);
        FileEntity video = new FileEntity();
        video.setPath("/sdcard/b.mp4");
        video.setType(1);
        // The last argument, 1, is the start page; the same video sits at 1 and 2, so only the
        // start position sets them apart.
        NewSelectPhotoAdapter adapter = new NewSelectPhotoAdapter(page, page, Arrays.asList(photo, video, video), 1);
        List<Integer> tapped = new ArrayList<>();
        adapter.setPageClickListener(tapped::add);
        ViewPager pager = pager(page, adapter);
        // Showing page 1 and idling lets the adapter start that page's video.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // views keeps one view per page: a PhotoImageView for type 0, a VideoPlayView for type 1.
        assertTrue(adapter.views.get(0) instanceof PhotoImageView);
        assertTrue(((VideoPlayView) adapter.views.get(1)).isPlaying());
        // Only the page it opens at plays by itself.
        assertTrue(!((VideoPlayView) adapter.views.get(2)).isPlaying());
        // A click on the playing video page reports its position to the page listener.
        adapter.views.get(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void theThumbnailStripMarksTheShownPictureAndMasksTheUnchosen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(page);
        strip.setLayoutManager(new LinearLayoutManager(page, LinearLayoutManager.HORIZONTAL, false));
        PreviewPhoto_RecyclerView_Adapter adapter = new PreviewPhoto_RecyclerView_Adapter(page,
                Arrays.asList(new SelectImageEntity("/sdcard/a.jpg", true), new SelectImageEntity("/sdcard/b.jpg", false)));
        List<Integer> tapped = new ArrayList<>();
        adapter.setListener(tapped::add);
        strip.setAdapter(adapter);
        page.setContentView(strip);
        // The selected position is set once the adapter is attached, and the idle lets the strip
        // lay out and bind both items.
        adapter.setSelectedPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View chosen = strip.findViewHolderForAdapterPosition(0).itemView;
        View shown = strip.findViewHolderForAdapterPosition(1).itemView;
        // Each thumbnail is 0.144 of screenWidth wide, cut to an int: a width of 1080 gives
        // 155.52, so 155.
        assertEquals((int) (AppConstants.screenWidth * 0.144), chosen.findViewById(R.id.simpleDraweeView).getLayoutParams().width);
        // Item 0 is chosen but not shown, so it has neither the view_biankuang border nor the
        // view_top mask.
        assertEquals(View.GONE, chosen.findViewById(R.id.view_biankuang).getVisibility());
        assertEquals(View.GONE, chosen.findViewById(R.id.view_top).getVisibility());
        // Item 1 is shown and unchosen, so it has both the border that marks the shown picture and
        // the mask for an unchosen one.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.view_biankuang).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.view_top).getVisibility());
        // A click on its picture reports position 1 to the listener.
        shown.findViewById(R.id.simpleDraweeView).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }
}
