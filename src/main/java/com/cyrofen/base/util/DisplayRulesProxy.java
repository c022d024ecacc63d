/*
 * Keeps, in one static field, the app-supplied implementation of emoji lookups (by type, by name,
 * and as name maps). The base library then depends only on the interface.
 */
package com.cyrofen.base.util;

import com.cyrofen.base.entity.emoji.Emojicon;

import java.util.List;
import java.util.Map;

/**
 * Lets the base library reach the app's emoji rules: the app sets the listener at start.
 */
public final class DisplayRulesProxy {

    /**
     * Shared by all callers; it stays null until setListener is called.
     */
    private static DisplayRulesProxyListener listener;

    private DisplayRulesProxy() {
    }

    public static void setListener(DisplayRulesProxyListener value) {
        listener = value;
    }

    public interface DisplayRulesProxyListener {
        List<Emojicon> getAllByType(int type);

        Emojicon getEmojiFromName(String name);

        Map<String, Integer> getMapAll();

        String getPicPathFromName(String name);
    }
}
