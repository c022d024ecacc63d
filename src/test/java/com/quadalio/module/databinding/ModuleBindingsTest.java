/*
 * Inflates each generated view binding of the module's info-flow item layouts and checks that a
 * nested or leaf view field is filled. This shows the layout holds the ids the binding looks up.
 * It also checks that inflating with attachToParent true adds the root to the parent. Finally,
 * bind on a view lacking the ids throws a NullPointerException naming a missing id.
 */
package com.quadalio.module.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The info-flow item bindings: typed views from their layouts, or the id of the view missing. */
@RunWith(RobolectricTestRunner.class)
public class ModuleBindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndNamesAMissingView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent only supplies layout params while attachToParent is false, so it stays empty
        // until the text topic binding below.
        FrameLayout parent = new FrameLayout(activity);
        assertNotNull(InfoFlowTitleBinding.inflate(inflater).tvTitle);
        assertNotNull(ItemInfoFlowBannerFashionBinding.inflate(inflater, parent, false).layoutTitle.tvTitle);
        assertNotNull(ItemInfoFlowLeftImageFashionBinding.inflate(inflater).llBottom.getRoot());
        assertNotNull(ItemInfoFlowOneImageFashionBinding.inflate(inflater).slImage);
        assertNotNull(ItemInfoFlowPicSlipBinding.inflate(inflater).top);
        assertNotNull(ItemInfoFlowThreeImageFashionBinding.inflate(inflater).layoutTitle.imvTitleTip);
        assertNotNull(ItemModuleRecommendUserBinding.inflate(inflater).topView);
        assertNotNull(ItemSmallPicCardLeftBinding.inflate(inflater).subscriptText);
        // With attachToParent true, the binding's root becomes the parent's first child.
        ItemTextTopicListBinding topics = ItemTextTopicListBinding.inflate(inflater, parent, true);
        assertEquals(topics.getRoot(), parent.getChildAt(0));
        try {
            // An empty FrameLayout has none of the layout's ids, so bind fails on a required view.
            // The message gives the full resource name, package included.
            ItemInfoFlowPicSlipBinding.bind(new FrameLayout(activity));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: cn.telvozo.quadalio:id/rv_normal", e.getMessage());
        }
    }
}
