/*
 * Keeps one private EventBus in a singleton. Screens register and unregister on this bus, but
 * notifyLoggedIn posts on the app bus instead of this one.
 */
package cn.telvozo.quadalio.util;

import com.cyrofen.base.entity.event.LoginEvent;

import cn.telvozo.quadalio.MyApplication;
import de.greenrobot.event.EventBus;

/**
 * A second event bus for the login screens, beside the app bus (MyApplication.getBus()); a screen
 * may be registered on both, since EventBus refuses to register one subscriber twice on one bus.
 * Login results go out on the app bus, where every screen hears them.
 */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    private final EventBus bus = new EventBus();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // Checking isRegistered first makes a repeated register call for the same screen harmless,
        // where EventBus would otherwise throw.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // Pair each register with this call, since the singleton bus lives as long as the app and
        // keeps every subscriber referenced.
        bus.unregister(subscriber);
    }

    /**
     * Tells every screen that a login has completed (LoginEvent on the app bus).
     */
    public void notifyLoggedIn() {
        MyApplication.getBus().post(new LoginEvent());
    }
}
