/*
 * Registers one set of lifecycle callbacks on the Application in init. From then on it keeps a
 * creation-ordered list of live activities and a count of started ones. The list answers
 * top-activity, count and class-presence queries. When the count crosses between 0 and 1 it fires
 * foreground and background events to listeners kept per owner. getContext prefers the tracked
 * Application and otherwise falls back to the base context that ContextAttacher holds. The
 * activity list is guarded by its own monitor.
 */
package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import boot.ContextAttacher;

/**
 * Keeps the app's live activities in the order they were created (through the Application's
 * lifecycle callbacks), hands out the application context and tells listeners when the app
 * goes to the foreground or the background. All state is static; the instance fields exist for
 * callers that reach the same methods through ActivityStack.instance/tracker/Companion.
 */
public final class ActivityStack {

    /**
     * instance, tracker and Companion are one object; since all methods are static, it carries no
     * state.
     */
    public static final ActivityStack instance = new ActivityStack();
    public static final ActivityStack tracker = instance;
    public static final ActivityStack Companion = instance;

    /**
     * The Application that init last accepted; null until the first init.
     */
    private static Application application;
    /**
     * Ordered by creation, so the last element is the newest. It is guarded by synchronizing on
     * the list itself.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Keyed by owner, so a second registration from the same owner replaces the first.
     * LinkedHashMap calls listeners in registration order.
     */
    private static final Map<Object, AppStatusListener> statusListeners = new LinkedHashMap<>();
    /**
     * Number of activities between onStart and onStop; 0 means no activity of the app is visible.
     */
    private static int startedCount;

    public interface AppStatusListener {
        void onForeground();

        void onBackground();
    }

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /** Starts tracking for this application; a new application instance starts with an empty stack. */
    public static void init(Application app) {
        // Calling init again with the same Application registers the callbacks only once.
        if (application == app) {
            return;
        }
        application = app;
        synchronized (activities) {
            // Clears the list and resets the count so nothing from an earlier Application instance
            // is reported as live.
            activities.clear();
        }
        startedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activities) {
                    // Removing first keeps each activity in the list once, and a re-added entry
                    // moves to the end as the newest.
                    activities.remove(activity);
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Only the step from 0 to 1 means the app came to the front. Starting a second
                // activity while one is visible, going from 1 to 2, fires nothing.
                if (startedCount == 1) {
                    // Iterates a copy so a listener can register another without breaking the
                    // loop.
                    for (AppStatusListener listener : new ArrayList<>(statusListeners.values())) {
                        listener.onForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going negative when a stop arrives without a
                // matching start, for example for an activity started before init.
                if (startedCount > 0) {
                    startedCount--;
                }
                // Reaching 0 means no activity is visible, so listeners hear onBackground.
                if (startedCount == 0) {
                    for (AppStatusListener listener : new ArrayList<>(statusListeners.values())) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
                // An activity used as an owner loses its listener here, so it is not called after
                // destruction.
                statusListeners.remove(activity);
            }
        });
    }

    /**
     * The application context; before init it is the one the app kept since attachBaseContext,
     * so that code run early in Application.onCreate can read resources and settings.
     */
    public static Context getContext() {
        Context base = ContextAttacher.getContext();
        // An application that did not attach the newest base context is an earlier instance.
        if (application != null && (base == null || application.getBaseContext() == base)) {
            return application;
        }
        // Returns null when init has not run and ContextAttacher holds no context either.
        return base;
    }

    /** The most recently created activity that is still alive, or null. */
    public static Activity getTopActivity() {
        synchronized (activities) {
            // An empty list gives null; otherwise it gives the last element, the one
            // onActivityCreated added most recently.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

    public static boolean isOnlyOneActivity() {
        return getActivityCount() == 1;
    }

    public static boolean isSingleActivity() {
        return isOnlyOneActivity();
    }

    public static boolean isExist(Class<?> activityClass) {
        synchronized (activities) {
            for (Activity activity : activities) {
                // Exact class match: a subclass of activityClass does not count.
                if (activity.getClass() == activityClass) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True while the app's main tab screen (cn.telvozo.quadalio.MainTabActivity) is alive. */
    public static boolean hasMainTabActivity() {
        synchronized (activities) {
            for (Activity activity : activities) {
                // Compares the simple name only, so a class named MainTabActivity in any package
                // matches.
                if ("MainTabActivity".equals(activity.getClass().getSimpleName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Finishes every live activity of the given class. */
    public static void finishActivity(Class<?> activityClass) {
        List<Activity> copy;
        synchronized (activities) {
            // Copies under the lock and finishes outside it, so the loop never walks the shared
            // list while callbacks edit it.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Opens another installed app by its package name; false when it has no launcher entry. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-activity context start the other app, which then opens in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Registers a foreground/background listener under its owner (one listener per owner). */
    public static void registerAppStatusListener(Object owner, AppStatusListener listener) {
        // Replaces any listener already held for this owner. Only onActivityDestroyed removes
        // entries, so a listener whose owner is not an activity stays registered.
        statusListeners.put(owner, listener);
    }
}
