/*
 * init must run before rootPath or ROOT_DIR is read; until then both are empty strings.
 */
package storage;

import android.content.Context;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;

/**
 * The app's own storage root (its external files folder, or the internal one when there is none).
 * init() fills rootPath and ROOT_DIR; the cache paths in AppConstants derive from it.
 */
public final class StoragePaths {

    /** Root folder without a trailing separator. */
    public static String rootPath = "";
    /** Root folder with a trailing separator. */
    public static String ROOT_DIR = "";

    private StoragePaths() {
    }

    public static void init() {
        Context context = ActivityStack.getContext();
        // getExternalFilesDir answers null when shared storage is unavailable, so the internal
        // files folder is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // Creates any missing folders; a folder that already exists is left as it is.
        root.mkdirs();
        rootPath = root.getAbsolutePath();
        // For example, a root of ".../files" gives ROOT_DIR ".../files/".
        ROOT_DIR = rootPath + File.separator;
    }
}
