/*
 * Reads and writes scroll positions through the DiscoverStateManager instance, with the URL as the
 * key.
 */
package scrollstate;

import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

import dbmanager.DiscoverStateManager;

/**
 * Where a web page was scrolled to, per URL.
 */
public class ScrollPositionStore {

    public static DiscoverViewStateEntity findByUrl(String url) {
        return DiscoverStateManager.getInstance().findByUrl(url);
    }

    public static void save(String url, int scrollY, int type) {
        // A fresh entity is built from the three values, so its other fields keep their defaults
        // when it goes to update.
        DiscoverViewStateEntity entity = new DiscoverViewStateEntity();
        entity.setUrl(url);
        entity.setScrollY(scrollY);
        entity.setType(type);
        DiscoverStateManager.getInstance().update(entity);
    }
}
