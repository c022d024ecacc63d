/*
 * Lets base-library code use the app's event bus through static calls that forward to one static
 * listener. Calls made before setListener, or after it is given null, are silently dropped.
 */
package com.cyrofen.base.util;

/**
 * The base library's event bus: it hands every call to the app's bus, which the app sets at start
 * (MyApplication.initDefaultBus). Callers reach it directly or through INSTANCE.
 */
public final class DefaultBus {

    public static final DefaultBus INSTANCE = new DefaultBus();

    /**
     * Static, so static callers and INSTANCE share the same listener; setListener replaces it
     * outright.
     */
    private static EventBusListener listener;

    /** The app's bus. */
    public interface EventBusListener {
        void register(Object subscriber);

        void unregister(Object subscriber);

        void post(Object event);

        void postSticky(Object event);
    }

    private DefaultBus() {
    }

    public static void setListener(EventBusListener busListener) {
        listener = busListener;
    }

    public static void register(Object subscriber) {
        // The null check turns calls made before setListener into no-ops instead of crashes.
        // Events posted then are lost, not queued.
        if (listener != null) {
            listener.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (listener != null) {
            listener.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (listener != null) {
            listener.post(event);
        }
    }
}
