/*
 * Builds an OCRCameraLayout in code, with attributes naming which child ids are its content,
 * centre, left-down and right-up views. It adds those children, then measures in portrait and in
 * landscape to check where each one lands. The content takes a 3:4 area against the short side,
 * and the three controls share the strip that remains.
 */
package com.symetor.ccbwalletsdk.orcameralib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.symetor.ccbwalletsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The OCR camera screen: a 3:4 preview and a control strip, in portrait and in landscape. */
@RunWith(RobolectricTestRunner.class)
public class OCRCameraLayoutTest {

    /**
     * A square view with margins of 20 left, 30 right, 40 top and 50 bottom. The values differ so
     * each assertion shows which margin the layout applied.
     */
    private static View child(Activity activity, int id, int size) {
        View view = new View(activity);
        view.setId(id);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = 20;
        params.rightMargin = 30;
        params.topMargin = 40;
        params.bottomMargin = 50;
        view.setLayoutParams(params);
        return view;
    }

    private static void layOut(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void placesThePreviewAndTheButtonsInPortraitAndLandscape() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute values are id references. The layout reads them into contentViewId,
        // centerViewId and the others, and the children below are given those ids.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.contentView, "@id/cobp_webview_layout1")
                .addAttribute(R.attr.centerView, "@id/checkPhoto_photograph")
                .addAttribute(R.attr.leftDownView, "@id/checkPhoto_album")
                .addAttribute(R.attr.rightUpView, "@id/cobp_iv_cls")
                .build();
        OCRCameraLayout layout = new OCRCameraLayout(activity, attrs);
        OCRFrameLayout content = new OCRFrameLayout(activity);
        content.setId(layout.contentViewId);
        View preview = new View(activity);
        content.addView(preview);
        layout.addView(content);
        View shoot = child(activity, layout.centerViewId, 100);
        View album = child(activity, layout.leftDownViewId, 60);
        View light = child(activity, layout.rightUpViewId, 60);
        layout.addView(shoot);
        layout.addView(album);
        layout.addView(light);
        activity.setContentView(layout);

        // Portrait at 1080x1920: the content is 1080 x 1440 (3:4), leaving 480 below. The 100-wide
        // shoot button is centred at (1080 - 100) / 2 = 490 and at top 1440 + (480 - 100) / 2 =
        // 1630, with its margins not used. The album button sits at its left margin, 20; the light
        // button sits at 1080 minus its width 60 minus its right margin 30.
        layOut(layout, 1080, 1920);
        assertEquals(1440, content.getBottom());
        assertEquals(1080, preview.getWidth());
        assertEquals(1440, preview.getHeight());
        assertEquals(490, shoot.getLeft());
        assertEquals(1630, shoot.getTop());
        assertEquals(20, album.getLeft());
        assertEquals(1080 - 60 - 30, light.getLeft());

        // Landscape at 1920x1080: the content is 1440 wide beside a 480 strip, with shoot centred
        // across that strip. The album button's top is 1080 - 60 - 50 = 970, using its bottom
        // margin, and the light button sits at its top margin, 40.
        layOut(layout, 1920, 1080);
        assertEquals(1440, content.getRight());
        assertEquals(1440 + (480 - 100) / 2, shoot.getLeft());
        assertEquals(1080 - 60 - 50, album.getTop());
        assertEquals(40, light.getTop());
    }
}
