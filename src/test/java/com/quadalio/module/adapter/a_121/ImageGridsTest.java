/*
 * Drives the info flow's image views inside a Robolectric activity. Each test builds a view and
 * feeds it fake posts whose images are all 400 wide by 300 high. It then lays the view out at a
 * fixed width and checks child counts, the leftover count, sizes and the activity a click starts.
 * A view is reused across several setImages or setData calls within a test, so later assertions
 * also show that each call replaces the earlier state. The last test checks the list item
 * decoration's offsets on their own.
 */
package com.quadalio.module.adapter.a_121;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.quadalio.module.R;
import com.quadalio.module.adapter.texttopic.TextTopicFlowSpaceItemDecoration;
import com.wangjing.utilslibrary.ScreenUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A post's images as the info flow shows them: the nine-grid, the 1 to 5 tile puzzle, and list spacing. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridsTest {

    /**
     * A fresh, fully set-up activity for each test. Views use it as their context, and clicks
     * start activities from it, which shadowOf(activity) then reports.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Builds count attachments with distinct URLs, each 400 by 300, so a view that sizes a single
     * image by its ratio gets height = width * 3 / 4. A count of zero gives an empty list.
     */
    private static List<AttachesEntity> images(int count) {
        List<AttachesEntity> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AttachesEntity image = new AttachesEntity();
            image.setUrl("http://127.0.0.1:1/" + i + ".jpg");
            image.setWidth(400);
            image.setHeight(300);
            images.add(image);
        }
        return images;
    }

    /**
     * A post with the fixed id 77 carrying the given number of images. The video test reuses that
     * id in its direct link.
     */
    private static InfoFlowPaiEntity post(int images) {
        InfoFlowPaiEntity post = new InfoFlowPaiEntity();
        post.setId(77);
        post.setAttaches(images(images));
        return post;
    }

    /**
     * Measures at an exact width with the height unconstrained, so the measured height is whatever
     * the view asks for, then lays the view out at that size. The grid only places and sizes its
     * cells after this.
     */
    private static void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void aNineGridShowsNineCellsWithTheRestCountedAndOpensThePhotoViewer() {
        FashionYcNineGridView grid = new FashionYcNineGridView(activity);
        // The top and bottom padding add 10 + 20 = 30 to the expected height below.
        grid.setPadding(0, 10, 0, 20);
        activity.setContentView(grid);
        InfoFlowPaiEntity post = post(12);
        grid.setImages(1, post.getAttaches(), new FashionYcImageview.InfoFlowPaiClickListener(post));
        layOut(grid, 720);
        // Twelve images still give only nine cells, and the ninth cell carries totalNum 4 as its
        // overflow count.
        assertEquals(9, grid.getChildCount());
        assertEquals(4, grid.imageViews.get(8).totalNum);
        int spacing = ScreenUtils.dp2px(activity, 2);
        // Three rows of childHeight, plus the two 2dp gaps between those rows, plus the 30 pixels
        // of padding.
        assertEquals(3 * grid.childHeight + 2 * spacing + 30, grid.getMeasuredHeight());

        // The same grid reused for nine images: no "+N" any more.
        grid.setImages(2, images(9), new FashionYcImageview.InfoFlowPaiClickListener(post));
        layOut(grid, 720);
        // A totalNum of -1 is the state of a cell that shows no count.
        assertEquals(-1, grid.imageViews.get(8).totalNum);

        // Clicking the third cell goes through the InfoFlowPaiClickListener, and
        // getNextStartedActivity returns the intent it started.
        grid.getChildAt(2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertTrue(viewer.getComponent().getClassName().endsWith("PhotoSeeAndSaveChatActivity"));

        // Two or four images lay out in two columns; one image is sized by its ratio.
        grid.setImages(3, images(4), null);
        layOut(grid, 720);
        // With four images, cells 0 and 1 share a top and cell 2 sits lower, so the cells run in
        // two columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(1).getTop());
        grid.setImages(4, images(1), null);
        layOut(grid, 720);
        // For one 400x300 image, 720 wide, the height is childWidth * 3 / 4 in integer arithmetic.
        assertEquals(grid.childWidth * 3 / 4, grid.childHeight);
        // An empty list hides the whole grid. No layout pass is needed to see this.
        grid.setImages(5, new ArrayList<>(), null);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void aPuzzleTilesOneToFiveImagesAndCountsTheRest() {
        FashionPuzzleImageView puzzle = new FashionPuzzleImageView(activity);
        activity.setContentView(puzzle);
        // Seven images give a single child holding the five-tile layout, whose count label reads
        // +2, that is 7 - 5.
        puzzle.setData(post(7));
        ViewGroup five = (ViewGroup) puzzle.getChildAt(0);
        assertEquals(1, puzzle.getChildCount());
        assertEquals("+2", ((TextView) five.findViewById(R.id.tv_img_num)).getText().toString());
        // Each setData replaces the child with the layout for the new count, so the child count
        // stays 1. The three-image layout has no imageView_3 tile.
        puzzle.setData(post(3));
        assertEquals(1, puzzle.getChildCount());
        assertTrue(puzzle.getChildAt(0).findViewById(R.id.imageView_2) != null);
        assertTrue(puzzle.getChildAt(0).findViewById(R.id.imageView_3) == null);

        puzzle.setData(post(2));
        // A tile click on a two-image post opens the same photo viewer as the grid.
        puzzle.getChildAt(0).findViewById(R.id.imageView_1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PhotoSeeAndSaveChatActivity"));

        // A single video tile opens the post's own link.
        InfoFlowPaiEntity video = post(1);
        // With a video attached, the single tile shows the play icon, and its click uses the
        // post's direct link.
        InfoFlowPaiEntity.VideoEntity clip = new InfoFlowPaiEntity.VideoEntity();
        clip.setUrl("http://127.0.0.1:1/v.mp4");
        video.setVideo(clip);
        video.setDirect("http://127.0.0.1:1/pai/77");
        puzzle.setData(video);
        View tile = puzzle.getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.imv_play).getVisibility());
        tile.findViewById(R.id.imageView).performClick();
        // Only checks that some activity was started; its target is not asserted.
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
    }

    @Test
    public void listSpacingIsTheGivenDpOnTheRightAndBottom() {
        Rect offsets = new Rect();
        // The view is not attached to the list and the state is empty. The expected offsets are 0
        // on the left and top, and the 10dp converted to pixels on the right and bottom.
        new TextTopicFlowSpaceItemDecoration(activity, 10).getItemOffsets(offsets, new View(activity), new RecyclerView(activity), new RecyclerView.State());
        // Converting through the same dp2px call keeps the test from assuming a screen density.
        int gap = ScreenUtils.dp2px(activity, 10);
        assertEquals(new Rect(0, 0, gap, gap), offsets);
    }
}
