/*
 * formatReplyContent builds a SpannableStringBuilder piece by piece: an optional reply prefix and
 * coloured name, then the content, then optional web links. The text it returns keeps its spans
 * for a TextView.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.cyrofen.skinlibrary.helper.ConfigHelper;

/** Text of comments and replies. */
public final class Tools {

    private Tools() {
    }

    /**
     * A reply's text: "回复 <toUsername>：<content>", or just the content when toUsername is null.
     * highlightName shows the name in the app's main colour; linkify makes web addresses in the
     * text tappable in view.
     */
    public static CharSequence formatReplyContent(Context context, TextView view, String toUsername, String content,
                                                  boolean highlightName, boolean linkify) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (toUsername != null) {
            text.append("回复 ");
            // start is taken after the prefix so the colour span covers only the name. For
            // example, the name "ab" spans 3 to 5.
            int start = text.length();
            text.append(toUsername);
            if (highlightName) {
                text.setSpan(new ForegroundColorSpan(ConfigHelper.getColorMainInt(context)), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append("：");
        }
        // A null content becomes empty text, so a reply with a name but no content still shows the
        // prefix.
        text.append(content == null ? "" : content);
        if (linkify) {
            // Runs over the whole text with the prefix included, so a name that looks like a web
            // address also becomes a link.
            Linkify.addLinks(text, Linkify.WEB_URLS);
            if (view != null) {
                // view may be null; the link spans are added to the text either way.
                view.setLinksClickable(true);
            }
        }
        return text;
    }
}
