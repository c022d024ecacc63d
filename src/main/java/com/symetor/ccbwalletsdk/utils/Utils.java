/*
 * Keeps a single process-wide Application reference in a static field. init takes it from a
 * Context, or reflects on ActivityThread when given null. setApp decides whether a new value
 * replaces the stored one. The nested FileProvider subclass calls init from its onCreate, so if it
 * is registered as a provider the reference is filled at process start without an explicit call.
 */
package com.symetor.ccbwalletsdk.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class Utils {


    /**
     * The Application object lives as long as the process, which is why holding it in a static
     * field is suppressed as a lint warning.
     */
    @SuppressLint("StaticFieldLeak")
    public static Application app;

    static {
        Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app application
     */
    public static void init(final Context app) {
        // A null context falls back to the ActivityThread lookup, which throws
        // NullPointerException if no Application can be found.
        if (app == null) {
            setApp(getApplicationByReflection());
            return;
        }
        // The cast throws ClassCastException if getApplicationContext returns something that is
        // not an Application.
        setApp((Application) app.getApplicationContext());
    }

    /**
     * Init utils.
     *
     * @param app application
     */
    public static void setApp(final Application app) {
        // The first non-null value is stored. Later calls with null keep the current value, and a
        // later value replaces it only when its class differs from the stored one, so a second
        // instance of the same class is ignored.
        if (Utils.app == null) {
            if (app == null) {
                Utils.app = getApplicationByReflection();
            } else {
                Utils.app = app;
            }
        } else if (app != null) {
            if (app.getClass() != Utils.app.getClass()) {
                Utils.app = app;
            }
        }
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApplicationByReflection() {
        // Calls the static ActivityThread.currentActivityThread and then getApplication on the
        // result. Each reflection failure and a null result are all turned into the same
        // NullPointerException, so callers only need to handle one exception type.
        try {
            @SuppressLint("PrivateApi")
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Object thread = atClass.getMethod("currentActivityThread").invoke(null);
            Object app = atClass.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | ClassNotFoundException e) {
            throw new NullPointerException("u should init first");
        }
    }

    /**
     * The type Utils init provider.
     */
    public static final class FileProvider4UtilCode extends FileProvider {
        @Override
        public boolean onCreate() {
            // getContext is the provider's context, set by the time onCreate runs. Returning true
            // reports the provider as loaded.
            Utils.init(getContext());
            return true;
        }
    }

}
