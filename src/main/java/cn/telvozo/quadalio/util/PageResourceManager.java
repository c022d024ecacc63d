/*
 * A singleton whose release empties Glide's in-memory image cache for the whole app, not just the
 * images of the closing page.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * Frees what a closed page leaves in memory: the images it loaded.
 */
public final class PageResourceManager {
    private static final PageResourceManager INSTANCE = new PageResourceManager();

    private PageResourceManager() {
    }

    public static PageResourceManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        Context context = ActivityStack.getContext();
        if (context != null) {
            // Nothing happens when ActivityStack has no context. Glide requires clearMemory to run
            // on the main thread.
            Glide.get(context).clearMemory();
        }
    }
}
