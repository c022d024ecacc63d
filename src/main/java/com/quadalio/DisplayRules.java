/*
 * Holds the built-in emoji set as one fixed, ordered static list. Each entry pairs the text name
 * that stands for the emoji with its drawable and type. The lookups scan that list, so every
 * answer keeps the list's order.
 */
package com.quadalio;

import com.cyrofen.base.entity.emoji.Emojicon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.telvozo.quadalio.R;

/**
 * The app's built-in emoji set: the names that stand for an emoji in text, and their drawables.
 */
public final class DisplayRules {

    /**
     * The built-in set's type.
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * The list is filled once when the class loads. Its insertion order is the order returned by
     * every lookup.
     */
    private static final List<Emojicon> ALL = new ArrayList<>();

    static {
        ALL.add(new Emojicon("[微笑]", R.drawable.emoji_smile, TYPE_DEFAULT));
        ALL.add(new Emojicon("[大笑]", R.drawable.emoji_laugh, TYPE_DEFAULT));
        ALL.add(new Emojicon("[流泪]", R.drawable.emoji_cry, TYPE_DEFAULT));
        ALL.add(new Emojicon("[点赞]", R.drawable.emoji_like, TYPE_DEFAULT));
    }

    /**
     * The private constructor means the class is used only through its static members.
     */
    private DisplayRules() {
    }

    public static List<Emojicon> getAllByType(int type) {
        // The result is a new list each time, so a caller changing it leaves the set untouched. A
        // type with no entries gives an empty list.
        List<Emojicon> result = new ArrayList<>();
        for (Emojicon emojicon : ALL) {
            if (emojicon.getType() == type) {
                result.add(emojicon);
            }
        }
        return result;
    }

    /**
     * The emoji of that name; an unknown name gives an emoji without a drawable (resId 0).
     */
    public static Emojicon getEmojiFromName(String name) {
        for (Emojicon emojicon : ALL) {
            // Names are compared exactly and the first match wins, so a name that differs in any
            // character falls through to the fallback below.
            if (emojicon.getName().equals(name)) {
                return emojicon;
            }
        }
        return new Emojicon(name, 0, TYPE_DEFAULT);
    }

    /**
     * Every name with its drawable, in the set's order.
     */
    public static Map<String, Integer> getMapAll() {
        // LinkedHashMap keeps the set's order. If two entries ever shared a name, the later
        // entry's drawable would replace the earlier one's.
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Emojicon emojicon : ALL) {
            map.put(emojicon.getName(), emojicon.getResId());
        }
        return map;
    }
}
