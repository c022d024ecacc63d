/*
 * Fills the three TextViews of a consent line with fixed string resources and gives the two link
 * views the link color. Every public entry ends in fill, which takes its views as read, privacy,
 * service. setTextUtils takes service before privacy, so it reorders its arguments when passing
 * them on. Any of the views may be null and is then skipped.
 */
package cn.telvozo.quadalio.util;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.telvozo.quadalio.R;

/**
 * Fills the consent line of the login screens: "I have read and agree" followed by the user
 * agreement and privacy policy links (the screens handle the taps). The screens reach it under
 * several names, with the views in different orders; all of them do the same.
 */
public final class PrivacyTextUtil {
    public static final PrivacyTextUtil INSTANCE = new PrivacyTextUtil();
    public static final PrivacyTextUtil Companion = INSTANCE;

    private PrivacyTextUtil() {
    }

    private static void fill(TextView read, TextView privacy, TextView service) {
        // The read view keeps any text the layout already set, and only an empty one gets the
        // default wording. The two link views are always overwritten.
        if (read != null && TextUtils.isEmpty(read.getText())) {
            read.setText(R.string.privacy_read_and_agree);
        }
        if (service != null) {
            service.setText(R.string.privacy_user_agreement);
            // Each color is read from that view's own context, so it resolves against that
            // screen's theme.
            service.setTextColor(ContextCompat.getColor(service.getContext(), R.color.color_privacy_link));
        }
        if (privacy != null) {
            privacy.setText(R.string.privacy_policy);
            privacy.setTextColor(ContextCompat.getColor(privacy.getContext(), R.color.color_privacy_link));
        }
    }

    public void setupPrivacyLinks(TextView read, TextView privacy, TextView service) {
        fill(read, privacy, service);
    }

    public void setTextUtils(TextView read, TextView service, TextView privacy) {
        // The arguments are swapped back into fill's order; passing them straight through would
        // put the agreement text on the privacy view.
        fill(read, privacy, service);
    }

    /** The consent line of the WeChat login screen. */
    public static final class Highlighter {
        private Highlighter() {
        }

        public static void apply(TextView read, TextView privacy, TextView service) {
            fill(read, privacy, service);
        }
    }

    /** The consent line of the password login screen. */
    public static final class Styler {
        private Styler() {
        }

        public static void apply(TextView read, TextView privacy, TextView service) {
            fill(read, privacy, service);
        }
    }
}
