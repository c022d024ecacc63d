/*
 * Checks the generated bindings for the video post row layouts. The list row must inflate into a
 * given parent with its fields matching the layout ids. The two pile layouts must each be a single
 * ImageView or TextView. Binding an empty container must throw a NullPointerException naming a
 * missing id.
 */
package cn.telvozo.quadalio.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.telvozo.quadalio.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video post row's view bindings: typed views from their layouts, or the id that is missing. */
@RunWith(RobolectricTestRunner.class)
public class PaiDetailVideoBindingsTest {

    @Test
    public void bindsTheLayoutsOrNamesTheMissingView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // attachToParent true makes the row's root the parent's first child.
        ItemPaiDetailVideoListBinding row = ItemPaiDetailVideoListBinding.inflate(inflater, parent, true);
        assertEquals(row.getRoot(), parent.getChildAt(0));
        // rootContainer is the same view as the root.
        assertEquals(row.getRoot(), row.rootContainer);
        assertEquals(R.id.videoView, row.videoView.getId());
        assertEquals(R.id.tv_content, row.tvContent.getId());
        assertEquals(R.id.stub_like_hint, row.stubLikeHint.getId());
        assertTrue(ItemPaiDetailVideoPileBinding.inflate(inflater).getRoot() instanceof ImageView);
        assertTrue(ItemPaiDetailVideoPileNumBinding.inflate(inflater).getRoot() instanceof TextView);
        try {
            // An empty LinearLayout is expected to fail on id/body.
            ItemPaiDetailVideoListBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/body"));
        }
        try {
            // The live-view binding is checked the same way, expecting bottomLayout_looklive as
            // the missing view.
            ActivityLookliveBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/bottomLayout_looklive"));
        }
    }
}
