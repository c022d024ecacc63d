/*
 * Keeps one scroll-state entry per URL in a single preference JSON list. Every call parses the
 * list again, so nothing is cached and each entity returned is a fresh object. Updates replace by
 * URL, append at the end, and trim from the front, so the list stays in oldest-to-newest order.
 */
package dbmanager;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * The saved scroll positions of web pages (one entry per URL), kept as JSON in the app's
 * preferences. Only the newest MAX_ENTRIES are kept.
 */
public class DiscoverStateManager {

    private static final String KEY = "discover_view_state";
    /**
     * Cap on entries. Once it is exceeded, the oldest entries at the front are removed.
     */
    private static final int MAX_ENTRIES = 100;
    private static final DiscoverStateManager INSTANCE = new DiscoverStateManager();

    public static DiscoverStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * The returned entity is a parsed copy, so changing it does nothing until it is passed to
     * update.
     */
    public synchronized DiscoverViewStateEntity findByUrl(String url) {
        if (url == null) {
            return null;
        }
        for (DiscoverViewStateEntity entity : load()) {
            if (url.equals(entity.getUrl())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Adds the entry, or replaces the one with the same URL.
     */
    public synchronized void update(DiscoverViewStateEntity entity) {
        // Entries without a URL cannot be looked up, so they are not stored.
        if (entity == null || entity.getUrl() == null) {
            return;
        }
        List<DiscoverViewStateEntity> list = load();
        // The loop walks backwards so that removing an entry does not skip the one after it.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (entity.getUrl().equals(list.get(i).getUrl())) {
                list.remove(i);
            }
        }
        // Appending at the end marks this entry as the newest.
        list.add(entity);
        while (list.size() > MAX_ENTRIES) {
            // For example, 100 stored entries plus a new URL makes 101, and index 0, the oldest,
            // is dropped.
            list.remove(0);
        }
        PreferenceManager.getInstance().putString(KEY, JSON.toJSONString(list));
    }

    private List<DiscoverViewStateEntity> load() {
        String json = PreferenceManager.getInstance().getString(KEY, "");
        List<DiscoverViewStateEntity> list = null;
        try {
            // A value that cannot be parsed is treated as an empty list, so the next update
            // overwrites it.
            list = JSON.parseArray(json, DiscoverViewStateEntity.class);
        } catch (Exception ignored) {
        }
        return list == null ? new ArrayList<DiscoverViewStateEntity>() : list;
    }
}
