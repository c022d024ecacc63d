/*
 * Checks the generated binding for the personal info layout. inflate() must give typed fields
 * whose ids match the layout. bind() on a tree that lacks the required views must throw a
 * NullPointerException whose message ends with the missing view's id, which here is id/arrow_auth.
 */
package cn.telvozo.quadalio.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.telvozo.quadalio.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal info page's view binding: typed views from its layout, or the id that is missing. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPersonDetailBindingTest {

    @Test
    public void bindsTheLayoutOrNamesTheMissingView() {
        // Inflated without a parent; the root is the view with id ll_root.
        ActivityPersonDetailBinding binding = ActivityPersonDetailBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertEquals(R.id.ll_root, binding.getRoot().getId());
        assertEquals(R.id.btn_next, binding.btnNext.getId());
        assertEquals(R.id.tv_phone_num, binding.tvPhoneNum.getId());
        assertTrue(binding.weiwangView.getChildCount() > 0);
        try {
            // An empty FrameLayout contains none of the layout's ids.
            ActivityPersonDetailBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/arrow_auth"));
        }
    }
}
