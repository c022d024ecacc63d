/*
 * All three methods forward to ContentTextUtils.buildContent, and all pass false as its last
 * argument. parse and formatContent pass the caller's linkify flag, while parseEmoji always passes
 * false. Context and text view go straight through, so any spans or view settings come from
 * buildContent.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.widget.TextView;

/**
 * Post and comment text as the lists show it. The app draws its emoji ([s:N]) from a local
 * emoji set that the first commit does not carry, so they stay as text.
 */
public final class RichTextUtils {

    private RichTextUtils() {
    }

    /**
     * The content for the text view: with linkify, web addresses become tappable links. The
     * original text, extra, the two sizes and the last flag are what the app's emoji layout reads.
     */
    public static CharSequence parse(Context context, TextView textView, String content, String original, boolean linkify,
                                     Object extra, int width, int height, boolean showAll) {
        // formatContent ends up here, so changing this call changes both list paths at once.
        return ContentTextUtils.buildContent(context, textView, content, linkify, false);
    }

    /** The same as parse, under the name the topic lists use. */
    public static CharSequence formatContent(Context context, TextView textView, String content, String original, boolean linkify,
                                             Object extra, int width, int height, boolean showAll) {
        return parse(context, textView, content, original, linkify, extra, width, height, showAll);
    }

    /** Text typed into an editor, with its emoji codes. */
    public static CharSequence parseEmoji(Context context, TextView textView, String content) {
        // linkify is off, so web addresses typed in an editor stay plain text.
        return ContentTextUtils.buildContent(context, textView, content, false, false);
    }
}
