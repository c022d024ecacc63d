/*
 * Checks two tab helpers at xxhdpi, where a dp is 3 px. BadgeViewHelper must resize a MsgView
 * badge inside a RelativeLayout by the number it shows. FragmentSwitcher must add its fragments to
 * a container and show only the selected one.
 */
package ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.cyrofen.qfui.tablelayout.MsgView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class TabHelpersTest {

    @Test
    public void badgeIsADotACircleOrACapsule() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RelativeLayout tab = new RelativeLayout(activity);
        MsgView badge = new MsgView(activity);
        // The badge is given a RelativeLayout parent so it has layout params for the helper to
        // change. The 1 by 1 size is a starting value that the assertions must see replaced.
        tab.addView(badge, new RelativeLayout.LayoutParams(1, 1));

        BadgeViewHelper.setBadgeNumber(badge, 0);
        // Zero gives a dot: no text and a width of 15 px, which is 5 dp here.
        assertEquals(15, badge.getLayoutParams().width);
        assertEquals("", badge.getText().toString());
        BadgeViewHelper.setBadgeNumber(badge, 7);
        // A single digit gives a square of 54 px, or 18 dp.
        assertEquals(54, badge.getLayoutParams().width);
        assertEquals(54, badge.getLayoutParams().height);
        assertEquals("7", badge.getText().toString());
        BadgeViewHelper.setBadgeNumber(badge, 42);
        // Two digits give a capsule whose width follows the text, with 18 px (6 dp) of left
        // padding.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, badge.getLayoutParams().width);
        assertEquals(18, badge.getPaddingLeft());
        assertEquals("42", badge.getText().toString());
        BadgeViewHelper.setBadgeNumber(badge, 150);
        // Example: 150 is shown as 99+, not as its digits.
        assertEquals("99+", badge.getText().toString());
        BadgeViewHelper.setBadgeSize(badge, 30);
        // The size is used as given: 30 gives 30 px, not the 90 that 30 dp would be at this
        // density.
        assertEquals(30, badge.getLayoutParams().width);
        assertEquals(30, badge.getLayoutParams().height);
    }

    @Test
    public void switcherShowsOnlyTheSelectedFragment() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        // The fragment manager finds the container by this id, and the id resolves because the
        // container is the activity's content view.
        container.setId(0x7f0a0001);
        activity.setContentView(container);
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        FragmentSwitcher switcher = new FragmentSwitcher(activity.getSupportFragmentManager(), container.getId(),
                new ArrayList<>(Arrays.asList(first, second)));
        // Fragment transactions are queued, so they are run before the assertions. The constructor
        // alone must have added both fragments and hidden all but the first.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());

        switcher.selectFragment(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
        assertSame(second, switcher.getCurrentFragment());
        assertEquals(1, switcher.getCurrentIndex());
    }
}
