package liveutils;

import java.util.Collection;

/** Tells which live room messages the page shows already. */
public final class LiveMessageFilter {

    private LiveMessageFilter() {
    }

    /**
     * A null collection counts as holding nothing, so every id then reads as not shown.
     */
    public static boolean containsId(int id, Collection<Integer> ids) {
        return ids != null && ids.contains(id);
    }
}
