/*
 * Turns chat text into a Spannable in two passes. First, each bracketed name found by EMOJI_NAME
 * that DisplayRules maps to a drawable is covered by an ImageSpan sized to the TextView's text
 * size. Then Linkify marks web URLs, and each URL span gets a ForegroundColorSpan in the given
 * colour. The characters stay the same; only spans are added.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadalio.DisplayRules;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text as it is shown: each emoji name of the app's set ("[微笑]") becomes its picture, at the
 * text's size, and web links become links in the given colour.
 */
public final class SmileUtils {

    /**
     * Matches one bracket pair with at least one character and no bracket between them, e.g. in
     * "x[[a]" only "[a]" matches; names not in the map stay plain text.
     */
    private static final Pattern EMOJI_NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    private SmileUtils() {
    }

    public static Spannable getSmiledText(Context context, String text, TextView textView, int linkColorRes) {
        // A null text becomes empty, so the matcher and Linkify always get a string.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Map<String, Integer> emojis = DisplayRules.getMapAll();
        // The pixel text size, cut to an int, gives the square bounds of every picture, e.g. 42.7f
        // gives 42 by 42.
        int size = (int) textView.getTextSize();
        Matcher matcher = EMOJI_NAME.matcher(spannable);
        while (matcher.find()) {
            Integer resId = emojis.get(matcher.group());
            // A name with no resource, or a resource that loads as null, is skipped.
            Drawable drawable = resId == null ? null : ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Linkify adds URLSpan objects to this same spannable; the loop below reads them back to
        // colour each one.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        int linkColor = ContextCompat.getColor(context, linkColorRes);
        for (URLSpan link : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            spannable.setSpan(new ForegroundColorSpan(linkColor), spannable.getSpanStart(link), spannable.getSpanEnd(link),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Returns the SpannableString itself, now carrying the image, link and colour spans.
        return spannable;
    }
}
