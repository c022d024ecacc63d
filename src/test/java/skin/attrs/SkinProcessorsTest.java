/*
 * Runs the real start screen against the local AppServer so that its skin fetch stores a
 * configuration whose main colour is #FF5722. The test then feeds that colour through
 * BaseAttributeProcessor.apply to one of each skinnable widget and checks the widget's own
 * getters. Every apply call must report true, and only an attribute that no processor knows
 * returns false. tearDown stops the server and resets the static consent flag the test sets.
 */
package skin.attrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.StartActivity;
import cn.telvozo.quadalio.wedgit.CommonTabLayout;
import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;
import com.alibaba.fastjson.JSON;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.CircleIndicator;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.google.android.material.tabs.TabLayout;
import com.samluys.filtertab.FilterTabView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceManager;
import server.AppServer;
import testsupport.Screens;

/** The site's skin, fetched at the start, paints the tab and indicator widgets through the ten attribute processors the app registers. */
@RunWith(RobolectricTestRunner.class)
public class SkinProcessorsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // agreedPrivacyPolicy is static, so without this reset the consent would carry over into
        // later tests in the same process.
        BaseSettingUtils.agreedPrivacyPolicy = false;
    }

    @Test
    public void theServersMainColourReachesEveryWidget() throws Exception {
        // The server state holds the skin the start screen will fetch; color_main is the only
        // field set in base_setting.
        server.state.skinTime = "100";
        server.state.skinConfig.put("base_setting", JSON.parseObject("{\"color_main\":\"#FF5722\"}"));
        PreferenceManager.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        BaseSettingUtils.agreedPrivacyPolicy = true;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Waits up to 15000 ms until the start screen starts its next activity; the assertion
        // below shows that the skin configuration is stored by then.
        Screens.nextStarted(Robolectric.buildActivity(StartActivity.class, launcher).setup().get(), 15000);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String main = ConfigProvider.getInstance(screen).getConfig().getBase_setting().getColor_main();
        assertEquals("#FF5722", main);
        int color = Color.parseColor(main);
        // Each processor gets '@' followed by the numeric id of color_main as the reference, and
        // the colour text itself as the value.
        String ref = "@" + R.color.color_main;

        CommonTabLayout tabs = new CommonTabLayout(screen);
        tabs.setTabTitles("推荐", "关注");
        apply(screen, tabs, "tl_indicator_color", ref, main);
        apply(screen, tabs, "tl_textSelectColor", ref, main);
        assertEquals(color, tabs.getIndicatorColor());
        assertEquals(color, tabs.getTitleView(0).getCurrentTextColor());

        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(screen);
        apply(screen, strip, "pstsIndicatorColor", ref, main);
        apply(screen, strip, "pstsTextColor", ref, main);

        TabLayout tabLayout = new TabLayout(screen);
        // Gray normal and black selected colours are set first, so the checks below can show that
        // only the selected state takes the main colour while the default stays gray.
        tabLayout.setTabTextColors(Color.GRAY, Color.BLACK);
        apply(screen, tabLayout, "tabSelectedTextColor", ref, main);
        apply(screen, tabLayout, "tabIndicatorColor", ref, main);
        assertEquals(color, tabLayout.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(Color.GRAY, tabLayout.getTabTextColors().getDefaultColor());

        FilterTabView filter = new FilterTabView(screen);
        apply(screen, filter, "color_main", ref, main);
        assertEquals(color, filter.getColorMain());

        VariableStateButton button = new VariableStateButton(screen);
        apply(screen, button, "color_background", ref, main);
        assertEquals(color, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());

        // The indicator's dots take drawables, found by the resource the attribute names.
        CircleIndicator dots = new CircleIndicator(screen);
        dots.setCount(3);
        // Dot 1's background is captured before skinning, to show that the processor replaces it.
        Drawable before = dots.getChildAt(1).getBackground();
        apply(screen, dots, "ci_drawable", "@" + android.R.drawable.star_on, "star_on");
        apply(screen, dots, "ci_drawable_unselected", "@" + android.R.drawable.star_off, "star_off");
        // Dots 1 and 2 must now share one drawable instance, new compared with the captured one,
        // while dot 0 carries a different one.
        assertSame(dots.getChildAt(1).getBackground(), dots.getChildAt(2).getBackground());
        assertFalse(before == dots.getChildAt(1).getBackground());
        assertFalse(dots.getChildAt(0).getBackground() == dots.getChildAt(1).getBackground());

        // A processor leaves other widgets alone, and an unknown attribute has none.
        View plain = new View(screen);
        apply(screen, plain, "color_main", ref, main);
        // Called directly rather than through the helper, because the helper would fail on the
        // false result this line expects.
        assertFalse(BaseAttributeProcessor.apply(screen, plain, "no_such_attr", ref, main));
    }

    /**
     * Wraps BaseAttributeProcessor.apply so that every skinning step asserts that some processor
     * handled the attribute, with the attribute name as the failure message.
     */
    private static void apply(Context context, View view, String attribute, String ref, String value) {
        assertTrue(attribute, BaseAttributeProcessor.apply(context, view, attribute, ref, value));
    }
}
