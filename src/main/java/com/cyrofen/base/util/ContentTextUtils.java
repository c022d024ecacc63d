/*
 * Turns raw post or caption text into a SpannableString for a TextView. It can flatten line breaks
 * to spaces and can turn web URLs into clickable spans.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Builds the text shown for a caption or post.
 */
public final class ContentTextUtils {

    private ContentTextUtils() {
    }

    /**
     * @param linkify    web addresses in the text become tappable links (the text view is made to
     *                   pass taps to them)
     * @param singleLine line breaks become spaces
     */
    public static CharSequence buildContent(Context context, TextView textView, String content, boolean linkify, boolean singleLine) {
        // Null content becomes an empty span instead of throwing.
        String text = content == null ? "" : content;
        if (singleLine) {
            text = text.replace('\n', ' ');
        }
        SpannableString spannable = new SpannableString(text);
        if (linkify) {
            Linkify.addLinks(spannable, Linkify.WEB_URLS);
            // Without LinkMovementMethod the URL spans would show but taps would not reach them.
            // This changes the passed view even though only the text is returned.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return spannable;
    }
}
