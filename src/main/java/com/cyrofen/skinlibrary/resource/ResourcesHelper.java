/*
 * Keeps the Resources of a downloaded skin APK in static state and looks drawables up there by
 * entry name before falling back to the app. loadResource first clears the old skin and the cached
 * ConfigProvider, then builds Resources for the APK through PackageManager; it must run again
 * whenever the package file changes. Loading and skin lookups synchronize on the class, so a
 * lookup never pairs one skin's Resources with another skin's package name.
 */
package com.cyrofen.skinlibrary.resource;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cyrofen.skinlibrary.ConfigProvider;

import java.io.File;

/**
 * Resources of the downloaded skin package (SkinApkManager's APK). After loadResource, a drawable
 * the skin also has (same type and entry name) comes from the skin; everything else comes from the
 * app itself.
 */
public final class ResourcesHelper {

    private static Resources skinResources;
    private static String skinPackage;

    private ResourcesHelper() {
    }

    /** Loads the skin package when one is downloaded, or goes back to the app's own look. */
    public static synchronized void loadResource(Context context) {
        // Cleared first, so every early return below leaves the app's own look, and the next
        // config read sees the current file.
        skinResources = null;
        skinPackage = null;
        ConfigProvider.reset();
        String path = SkinApkManager.getApkPath(context);
        if (!new File(path).exists()) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return;
        }
        ApplicationInfo app = info.applicationInfo;
        // An archive that is not installed has no source path set; pointing both dirs at the file
        // lets getResourcesForApplication open it.
        app.sourceDir = path;
        app.publicSourceDir = path;
        try {
            skinResources = pm.getResourcesForApplication(app);
            skinPackage = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            skinResources = null;
        }
    }

    /** The app drawable resId, or the skin's drawable of the same name. */
    public static Drawable getSkinDrawableByAppResId(Context context, int resId) {
        Resources app = context.getResources();
        // App and skin ids differ between packages, so the match goes through the entry and type
        // names, e.g. the app id whose entry is "bg_tab" of type "drawable".
        Drawable skin = fromSkin(app.getResourceEntryName(resId), app.getResourceTypeName(resId));
        return skin != null ? skin : app.getDrawable(resId, context.getTheme());
    }

    /**
     * The drawable a skin attribute names: by entry name from the skin, else by the app resource id
     * given as text ("@2131230890" or "2131230890"); null when neither resolves.
     */
    public static Drawable getDrawableByResEntry(Context context, String refId, String refName) {
        Drawable skin = fromSkin(refName, "drawable");
        if (skin != null) {
            return skin;
        }
        try {
            // "@2131230890" and "2131230890" both give the id 2131230890; a non-numeric or null
            // refId and an unknown id all throw RuntimeExceptions, which end in null.
            int id = Integer.parseInt(refId.startsWith("@") ? refId.substring(1) : refId);
            return context.getResources().getDrawable(id, context.getTheme());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static synchronized Drawable fromSkin(String name, String type) {
        if (skinResources == null || name == null) {
            return null;
        }
        // getIdentifier returns 0 when the skin has no resource with that name and type.
        int id = skinResources.getIdentifier(name, type, skinPackage);
        if (id == 0) {
            return null;
        }
        try {
            // No theme is applied to skin drawables.
            return skinResources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
