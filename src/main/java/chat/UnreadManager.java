package chat;

import com.cyrofen.base.entity.event.chat.UpdateUnreadLabelEvent;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;

import java.util.HashMap;
import java.util.Map;

import cn.telvozo.quadalio.MyApplication;

/**
 * Counts unread chat messages per sender and asks the badges to redraw when the counts change
 * and when the app comes back to the front.
 */
public final class UnreadManager {

    public static final UnreadManager INSTANCE = new UnreadManager();

    private final Map<String, Integer> unread = new HashMap<>();

    private UnreadManager() {
    }

    public void addMessage(QfMessage message) {
        synchronized (unread) {
            String from = String.valueOf(message.getFrom());
            Integer count = unread.get(from);
            unread.put(from, count == null ? 1 : count + 1);
        }
        MyApplication.getBus().post(new UpdateUnreadLabelEvent());
    }

    public void clear() {
        synchronized (unread) {
            unread.clear();
        }
        MyApplication.getBus().post(new UpdateUnreadLabelEvent());
    }

    public void onAppStarted() {
        refreshIfUnread();
    }

    public void onAppResumed() {
        refreshIfUnread();
    }

    private void refreshIfUnread() {
        boolean any;
        synchronized (unread) {
            any = !unread.isEmpty();
        }
        if (any) {
            MyApplication.getBus().post(new UpdateUnreadLabelEvent());
        }
    }
}
