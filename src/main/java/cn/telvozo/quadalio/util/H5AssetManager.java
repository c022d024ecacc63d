/*
 * Recognizes and normalizes URLs of pages shipped in the app's assets. processUrl only rewrites
 * text and never touches the files, while isLocalAssetUrl proves a file exists by opening it.
 * mapAssetUrl returns exactly what processUrl does.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pages bundled in the app's assets, loaded as file:///android_asset/... URLs.
 */
public class H5AssetManager {

    public static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * True for a file:///android_asset/ URL whose file is in the assets (query and fragment
     * ignored).
     */
    public static boolean isLocalAssetUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(ASSET_PREFIX)) {
            return false;
        }
        String path = url.substring(ASSET_PREFIX.length());
        int end = path.length();
        int query = path.indexOf('?');
        int fragment = path.indexOf('#');
        // The path is cut at whichever of ? or # comes first. For example, "page/a.html?x=1#top"
        // becomes "page/a.html".
        if (query >= 0) {
            end = Math.min(end, query);
        }
        if (fragment >= 0) {
            end = Math.min(end, fragment);
        }
        path = path.substring(0, end);
        // The bare prefix with no file name counts as not local, and so does a missing context.
        if (context == null || path.isEmpty()) {
            return false;
        }
        try {
            // Opening and closing the stream is the existence check. Any IOException, including a
            // missing file, gives false.
            InputStream in = context.getAssets().open(path);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Trims the URL and turns a bare asset path ("android_asset/x" or "/android_asset/x") into
     * its file URL; other URLs are returned as they are.
     */
    public static String processUrl(Context context, String url) {
        if (url == null) {
            // Null stays null, and DeepLinkFragments rules out empty links before calling.
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("/android_asset/")) {
            return "file://" + trimmed;
        }
        if (trimmed.startsWith("android_asset/")) {
            return "file:///" + trimmed;
        }
        return trimmed;
    }

    public static String mapAssetUrl(Context context, String url) {
        return processUrl(context, url);
    }
}
