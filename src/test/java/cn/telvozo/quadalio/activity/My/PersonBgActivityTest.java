/*
 * Exercises the cover picker against the in-process server's profile routes, which hold the preset
 * covers, a review switch and the user's bg and pending_bg fields. openGrid waits for the full
 * grid, tapCell scrolls a cell into view and clicks it, and preview opens the
 * PersonBgChangeActivity that the click starts. Applying a cover finishes the preview and, unless
 * the cover is held for review, the grid as well. The last cell leads through the album and crop
 * screens to an upload.
 */
package cn.telvozo.quadalio.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.photo.NewCropImageActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import com.alibaba.fastjson.JSONObject;
import app.config.AppConstants;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import account.UserSession;
import server.AppServer;
import server.ProfileRoutes;
import testsupport.MediaStoreFiles;
import testsupport.Screens;
import testsupport.SignedIn;

/** Choosing the cover of one's home page: a preset, or an own picture from the album. */
@RunWith(RobolectricTestRunner.class)
public class PersonBgActivityTest {

    private AppServer server;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        me = SignedIn.user(server, "bob");
    }

    @After
    public void tearDown() {
        Pages.closeAll();
        UserSession.getInstance().clear();
        server.stop();
    }

    private PersonBgActivity openGrid() throws Exception {
        PersonBgActivity grid = Pages.open(new Intent(RuntimeEnvironment.getApplication(), PersonBgActivity.class));
        // Thirteen cells: the twelve presets, shown as n/12 in the preview, then the own-picture
        // cell at position 12.
        Screens.waitFor(() -> grid.adapter.getItemCount() == 13, 10000);
        return grid;
    }

    private static void tapCell(PersonBgActivity grid, int position) {
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // Scrolling first makes the RecyclerView bind a holder for positions outside the initial
        // screen.
        list.scrollToPosition(position);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private PersonBgChangeActivity preview(PersonBgActivity grid, int position) throws Exception {
        tapCell(grid, position);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // The tapped position reaches the preview as SELECT_BG_INDEX.
        assertEquals(position, intent.getIntExtra(PersonBgChangeActivity.SELECT_BG_INDEX, -1));
        return Pages.open(intent);
    }

    @Test
    public void appliesAPresetCover() throws Exception {
        ProfileRoutes area = server.area(ProfileRoutes.class);
        area.covers.get(4).put("is_enable", 0);
        PersonBgActivity grid = openGrid();
        PersonBgChangeActivity disabled = preview(grid, 4);
        assertEquals("5/12", ((TextView) disabled.findViewById(R.id.tv_title)).getText().toString());
        // The title is the position plus one over twelve; preset 4 was disabled before loading, so
        // its change row is hidden.
        assertEquals(View.GONE, disabled.findViewById(R.id.rl_change).getVisibility());

        PersonBgChangeActivity change = preview(grid, 2);
        assertEquals("3/12", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        change.findViewById(R.id.rl_change).performClick();
        Screens.waitFor(change::isFinishing, 10000);
        // Applying preset 2 sets bob's bg to that cover's url and finishes both the preview and
        // the grid.
        assertEquals(area.covers.get(2).getString("url"), me.getString("bg"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void aReviewedCoverWaitsAndTheGridStays() throws Exception {
        // With review on, the chosen cover goes to pending_bg instead of bg.
        server.area(ProfileRoutes.class).coverCheck = true;
        PersonBgActivity grid = openGrid();
        PersonBgChangeActivity change = preview(grid, 0);
        change.findViewById(R.id.rl_change).performClick();
        Screens.waitFor(change::isFinishing, 10000);
        assertEquals("提交成功，等待审核中", ShadowToast.getTextOfLatestToast());
        assertEquals(server.area(ProfileRoutes.class).covers.get(0).getString("url"), me.getString("pending_bg"));
        // A cover held for review leaves bg unset and keeps the grid open.
        assertTrue(me.getString("bg") == null && !grid.isFinishing());
    }

    @Test
    public void uploadsAnOwnPictureAsTheCover() throws Exception {
        PersonBgActivity grid = openGrid();
        // A picture on the phone; the album with its camera cell first, then the crop step.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small real PNG, so that the album and crop screens can decode it.
        Bitmap.createBitmap(72, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MediaStoreFiles.install();
        File picture = MediaStoreFiles.add(grid, "beach.png", png.toByteArray(), 500);
        AppConstants.initPaths(); // the app's folders, made once the user agreed to the privacy policy
        tapCell(grid, 12);
        NewPhotoActivity album = Pages.open(Screens.nextStarted(grid, 5000));
        GridView cells = album.findViewById(R.id.gv_new_photo);
        // Position 1 is the first picture, because the camera cell takes position 0.
        cells.performItemClick(null, 1, 1);
        album.findViewById(R.id.tv_new_photo_finish).performClick();
        Intent crop = Screens.nextStarted(album, 5000);
        // Finishing the album passes the picked file's path to the crop screen.
        assertEquals(picture.getPath(), crop.getStringExtra("path"));
        Pages.<NewCropImageActivity>open(crop).findViewById(R.id.tv_new_crop_finish).performClick();

        // The crop, the upload and the cover change end with the grid finishing, which may take a
        // while.
        Screens.waitFor(grid::isFinishing, 20000);
        String cover = me.getString("bg");
        assertTrue(cover, cover.startsWith(AppServer.url("files/")));
        // The new cover must be an AppServer file url whose key names a file the server stored.
        assertTrue(server.state.files.containsKey(cover.substring(AppServer.url("files/").length())));
    }
}
