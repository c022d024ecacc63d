/*
 * Checks that the privacy dialog's OK button calls its callback only while the agreement box is
 * ticked, and that each tap on the box flips its state.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import cn.telvozo.quadalio.R;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void okGoesOnOnlyOnceTheAgreementIsTicked() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(R.style.AppScreenTheme);
        PrivacyDialog dialog = new PrivacyDialog(activity);
        AtomicInteger agreed = new AtomicInteger();
        // `showWithOk` takes a Kotlin function type, so a Java lambda must return `Unit.INSTANCE`.
        dialog.showWithOk(() -> {
            agreed.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });

        // Without a tick, OK only shows a toast; the dialog stays and the callback is not run.
        dialog.findViewById(R.id.ok_privacy).performClick();
        assertEquals("请勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, agreed.get());

        dialog.findViewById(R.id.iv_select_privacy).performClick();
        // Two taps leave the box as it started, unticked.
        dialog.findViewById(R.id.iv_select_privacy).performClick();
        dialog.findViewById(R.id.ok_privacy).performClick();
        assertEquals("ticked twice is unticked", 0, agreed.get());

        dialog.findViewById(R.id.iv_select_privacy).performClick();
        dialog.findViewById(R.id.ok_privacy).performClick();
        // The callback runs exactly once, and the dialog closes.
        assertEquals(1, agreed.get());
        assertFalse(dialog.isShowing());
    }
}
