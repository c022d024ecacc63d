/*
 * Holds process-wide run state in static fields that any code can read or write directly, with no
 * synchronisation except on the share-word list. The start screen sets baseFunctionMode, the
 * conflict flag goes through its getter and setter, and saveShareWords updates the in-memory word
 * list and its preference copy together.
 */
package config;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * App-wide run state: base-function mode (the app runs without the privacy-gated features), the
 * account-conflict flag, the screen height and the server's share words.
 */
public final class AppState {

    /**
     * Set at start from MMKV "useBaseFunctionMode"; the start screen then opens the base-function
     * screen instead of the app.
     */
    public static boolean baseFunctionMode;
    /**
     * Public and written directly by callers. getScreenHeight returns it and does no measuring, so
     * it stays 0 until something assigns it.
     */
    public static int screenHeight;
    /**
     * Plain static flag with no volatile or locking, so a change made on one thread is not
     * guaranteed to be seen at once on another.
     */
    private static boolean conflict;
    private static final List<String> shareWords = new ArrayList<>();

    private AppState() {
    }

    public static boolean isConflict() {
        return conflict;
    }

    public static void setConflict(boolean value) {
        conflict = value;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Keeps the share words in memory and in preferences ("share_words", a JSON array).
     */
    public static void saveShareWords(List<String> words) {
        // Clearing and refilling happen under the list's own lock, so a reader that locks the list
        // never sees it half replaced. If words is null, the list is left empty and addAll throws
        // before the preference is written.
        synchronized (shareWords) {
            shareWords.clear();
            shareWords.addAll(words);
        }
        // The preference is written outside the lock, so the memory copy and the stored JSON can
        // briefly differ while two saves overlap.
        PreferenceManager.getInstance().putString("share_words", JSON.toJSONString(words));
    }
}
