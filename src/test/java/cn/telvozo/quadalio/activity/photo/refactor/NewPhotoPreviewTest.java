/*
 * Runs the album screen NewPhotoActivity over two JPEGs registered through MediaStoreFiles, the
 * older bridge and the newer tower. The album is opened as PictureSelector starts it, and the
 * handed-over files are collected in picked. One test ticks both, opens the ticked-files preview
 * and unticks the bridge, so only the tower is handed over. The other long-presses the bridge to
 * open SeeSelectedPhotoActivity, ticks it there and feeds the result back to the album. Strip
 * thumbnails and pictures are read only once laid out or loaded, through waiting helpers.
 */
package cn.telvozo.quadalio.activity.photo.refactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.SeeSelectedPhotoActivity;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.photo.FileEntity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.MediaStoreFiles;
import testsupport.Screens;

/** The album's previews: the ticked files before they are handed over, and the album's pictures from a long-pressed one. */
@RunWith(RobolectricTestRunner.class)
public class NewPhotoPreviewTest {
    private final List<FileEntity> picked = new ArrayList<>();
    private File older;
    private File newer;
    private NewPhotoActivity album;

    @Before
    public void setUp() throws Exception {
        // MediaStoreFiles is installed before any file is added or the album opens, so the album's
        // query finds both files.
        MediaStoreFiles.install();
        app.config.AppConstants.initPaths();
        // The last argument orders the files: the tower, with 200, lists first in the grid after
        // the camera cell, the bridge second.
        older = MediaStoreFiles.add(RuntimeEnvironment.getApplication(), "bridge.jpg", jpeg(), 100);
        newer = MediaStoreFiles.add(RuntimeEnvironment.getApplication(), "tower.jpg", jpeg(), 200);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // forResult stores picked::addAll as the callback for the chosen files; the album intent
        // it starts is taken from the bare activity and built.
        PictureSelector.create().forResult(picked::addAll);
        album = Robolectric.buildActivity(NewPhotoActivity.class, Screens.nextStarted(page, 5000)).setup().get();
    }

    @After
    public void tearDown() {
        PictureSelector.create();
    }

    /**
     * Compresses a 60 by 40 bitmap as JPEG at quality 90, so both files are real images the
     * thumbnails and pager can decode.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The strip's thumbnail at the position, once laid out. */
    private static View thumbnail(RecyclerView strip, int position) {
        // The strip binds items after layout, and findViewHolderForAdapterPosition stays null
        // until then, hence the wait.
        Screens.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null, 5000);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the picture in view, once it shows. */
    private static void tapPicture(ViewPager pager) {
        // The page in view is the child whose left edge equals the pager's scroll offset, since
        // child order need not follow page order.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
        }
        ImageView picture = (ImageView) page;
        // The tap waits until the picture has loaded, then runs the looper so delayed tap handling
        // finishes.
        Screens.waitFor(() -> picture.getDrawable() != null, 10000);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picture.getWidth() / 2f, picture.getHeight() / 2f, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, picture.getWidth() / 2f, picture.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theTickedFilesAreLookedAtAndOnlyTheChosenOnesHandedOver() {
        GridView grid = album.findViewById(R.id.gv_new_photo);
        grid.performItemClick(null, 1, 1); // tower, after the camera cell
        grid.performItemClick(null, 2, 2); // bridge
        // The preview button opens NewFilePhotoSeeSelectedActivity over the ticked files only, so
        // its pager has two pages.
        album.findViewById(R.id.tv_new_photo_preview).performClick();
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(NewFilePhotoSeeSelectedActivity.class.getName(), started.getComponent().getClassName());
        NewFilePhotoSeeSelectedActivity preview = Robolectric.buildActivity(NewFilePhotoSeeSelectedActivity.class, started).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_file_see);
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView strip = preview.findViewById(R.id.rv_file_see);
        // Tapping thumbnail 1 moves the pager to it, and view_biankuang marks it as shown.
        thumbnail(strip, 1).findViewById(R.id.simpleDraweeView).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, thumbnail(strip, 1).findViewById(R.id.view_biankuang).getVisibility());
        // The bridge is unchosen: masked in the strip and left out.
        preview.findViewById(R.id.tv_file_see_check).performClick();
        // Unticking restores the unchecked label and masks thumbnail 1 with view_top, while the
        // tower stays unmasked.
        assertEquals("选择", ((TextView) preview.findViewById(R.id.tv_file_see_check)).getText().toString());
        assertEquals(View.VISIBLE, thumbnail(strip, 1).findViewById(R.id.view_top).getVisibility());
        assertEquals(View.GONE, thumbnail(strip, 0).findViewById(R.id.view_top).getVisibility());
        // A tap on the picture hides the strip.
        tapPicture(pager);
        // The tap on the picture hides the bottom bar that holds the strip.
        assertEquals(View.GONE, preview.findViewById(R.id.ll_file_see_bottom).getVisibility());
        TextView done = preview.findViewById(R.id.tv_file_see_finish);
        // The finish button counts only the files still chosen: one.
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        // Finishing hands the chosen files to the forResult callback; only the tower's path must
        // arrive, and both screens must close.
        Screens.waitFor(() -> !picked.isEmpty(), 20000);
        assertEquals(1, picked.size());
        assertEquals(newer.getPath(), picked.get(0).getPath());
        assertTrue(preview.isFinishing() && album.isFinishing());
    }

    @Test
    public void aLongPressedPictureIsChosenAmongTheAlbumsPictures() {
        GridView grid = album.findViewById(R.id.gv_new_photo);
        grid.performItemClick(null, 1, 1); // tower
        // The long-press goes through the grid's own listener at position 2, the unticked bridge.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2); // bridge
        Intent started = shadowOf(album).getNextStartedActivity();
        SeeSelectedPhotoActivity pictures = Robolectric.buildActivity(SeeSelectedPhotoActivity.class, started).setup().get();
        ViewPager pager = pictures.findViewById(R.id.vp_see_selected);
        // The pictures screen opens at the long-pressed picture: grid position 2 less the camera
        // cell gives page 1.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView strip = pictures.findViewById(R.id.rv_see_selected);
        assertEquals(View.VISIBLE, thumbnail(strip, 1).findViewById(R.id.view_biankuang).getVisibility());
        // The bridge is unticked so it is masked, while the ticked tower is not.
        assertEquals(View.VISIBLE, thumbnail(strip, 1).findViewById(R.id.view_top).getVisibility());
        assertEquals(View.GONE, thumbnail(strip, 0).findViewById(R.id.view_top).getVisibility());

        // A tap on the bridge chooses it; back, the album has both ticked.
        tapPicture(pager);
        // A tap on the picture ticks the bridge here, so its mask goes.
        assertEquals(View.GONE, thumbnail(strip, 1).findViewById(R.id.view_top).getVisibility());
        pictures.onBackPressed();
        // The activities are built separately, so the result set on back is handed to the album
        // with receiveResult.
        shadowOf(album).receiveResult(started, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        // The album now counts both ticked files out of 9.
        assertEquals("完成(2/9)", ((TextView) album.findViewById(R.id.tv_new_photo_finish)).getText().toString());
    }
}
