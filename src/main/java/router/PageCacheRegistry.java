/*
 * Keeps one process-wide set of page names; register adds a name, duplicates are ignored and first
 * insertion order is kept.
 */
package router;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Records the names of the pages whose content is kept in memory when they are left. */
public final class PageCacheRegistry {

    public static final PageCacheRegistry INSTANCE = new PageCacheRegistry();

    /**
     * The synchronized wrapper lets register be called from any thread.
     */
    private final Set<String> pages = Collections.synchronizedSet(new LinkedHashSet<String>());

    private PageCacheRegistry() {
    }

    public void register(String pageName) {
        pages.add(pageName);
    }
}
