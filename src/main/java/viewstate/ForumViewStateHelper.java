/*
 * Static in-memory store of per-thread view state keyed by thread id, lost when the process ends.
 * Both methods synchronize on the class, so threads may call them concurrently.
 */
package viewstate;

import com.wangjing.dbhelper.model.ForumViewStateEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps where each thread was left (its scroll position) while the app runs. The entities are
 * handed out as they are kept, so a change to a queried entity is kept too.
 */
public final class ForumViewStateHelper {
    private static final Map<Integer, ForumViewStateEntity> STATES = new HashMap<>();

    private ForumViewStateHelper() {
    }

    /** The state of the thread, or null when none was saved. */
    public static synchronized ForumViewStateEntity query(int tid) {
        return STATES.get(tid);
    }

    public static synchronized void insert(int tid, int scrollY, int type) {
        // Inserting again for the same tid replaces the earlier entity.
        STATES.put(tid, new ForumViewStateEntity(tid, scrollY, type));
    }
}
