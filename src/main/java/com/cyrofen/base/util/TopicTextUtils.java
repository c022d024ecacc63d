/*
 * buildText copies content into a spannable text. When highlighting is on, it colours every
 * occurrence of "#name#" for each listed topic. The search runs on a plain copy of the text, so
 * spans that are already added cannot shift the positions.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cyrofen.base.entity.pai.newpai.PaiNewDetailEntity;
import com.cyrofen.skinlibrary.helper.ConfigHelper;

import java.util.List;

/**
 * Builds a post's text with its topics (#name#) shown in the app's main colour.
 */
public final class TopicTextUtils {

    private TopicTextUtils() {
    }

    /**
     * content is the text shown; original is the unformatted text (kept for the caller). With
     * highlight false the text comes back plain. from and uid name the post's source and author.
     */
    public static CharSequence buildText(Context context, TextView textView, String content, String original,
                                         boolean highlight, List<PaiNewDetailEntity.TopicEntity> topics, int from,
                                         int uid, boolean clickDisabled) {
        SpannableStringBuilder text = new SpannableStringBuilder(content == null ? "" : content);
        // Plain text comes back when highlight is off or the topic list is null or empty.
        if (!highlight || topics == null || topics.isEmpty()) {
            return text;
        }
        // The colour is read once from the skin config. A new span object is made for each match,
        // because setting one span object again only moves it to the new range.
        int color = ConfigHelper.getColorMainInt(context);
        String plain = text.toString();
        for (PaiNewDetailEntity.TopicEntity topic : topics) {
            // Null topics and empty names are skipped, so a bare "##" is never coloured.
            if (topic == null || TextUtils.isEmpty(topic.getName())) {
                continue;
            }
            String mark = "#" + topic.getName() + "#";
            int start = plain.indexOf(mark);
            // Each search restarts after the end of the previous match, so overlapping marks are
            // not coloured twice. For example, "#a# x #a#" gets spans at 0 to 3 and 6 to 9.
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(color), start, start + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = plain.indexOf(mark, start + mark.length());
            }
        }
        return text;
    }
}
