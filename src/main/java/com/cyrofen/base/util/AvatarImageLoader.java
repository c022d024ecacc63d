/*
 * Every entry point ends in loadAvatar(view, url, placeholderRes), which builds circle-cropped
 * ImageOptions with the placeholder and hands the load to ImageLoader. Uri overloads convert to a
 * string first. Overloads without a placeholder use R.mipmap.icon_default_avatar. The three static
 * fields all point to one stateless instance, and every method is static.
 */
package com.cyrofen.base.util;

import android.net.Uri;
import android.widget.ImageView;

import cn.telvozo.quadalio.R;
import image.ImageLoader;
import image.ImageOptions;

/**
 * Shows user avatars: round, with the default avatar while loading and when there is none. The
 * load/loadAvatar/display/displayImage names are one operation; callers reach them directly or
 * through INSTANCE, instance or Companion.
 */
public final class AvatarImageLoader {

    public static final AvatarImageLoader INSTANCE = new AvatarImageLoader();
    /**
     * Same object as INSTANCE, as is Companion; these aliases add no behavior.
     */
    public static final AvatarImageLoader instance = INSTANCE;
    public static final AvatarImageLoader Companion = INSTANCE;

    private AvatarImageLoader() {
    }

    public static void loadAvatar(ImageView view, String url, int placeholderRes) {
        // placeholderRes is the only fallback image set on the options; circle crop is applied to
        // whatever loads.
        ImageOptions options = ImageOptions.placeholder(placeholderRes).setCircleCrop(true).build();
        ImageLoader.load(view, url, options);
    }

    public static void loadAvatar(ImageView view, Uri uri, int placeholderRes) {
        // A null Uri becomes a null url rather than the text "null", and calling toString on it is
        // avoided.
        loadAvatar(view, uri == null ? null : uri.toString(), placeholderRes);
    }

    public static void loadAvatar(ImageView view, String url) {
        loadAvatar(view, url, R.mipmap.icon_default_avatar);
    }

    public static void loadAvatar(ImageView view, Uri uri) {
        loadAvatar(view, uri, R.mipmap.icon_default_avatar);
    }

    public static void load(ImageView view, String url) {
        loadAvatar(view, url);
    }

    public static void load(ImageView view, Uri uri) {
        loadAvatar(view, uri);
    }

    public static void display(ImageView view, String url) {
        loadAvatar(view, url);
    }

    public static void display(ImageView view, Uri uri) {
        loadAvatar(view, uri);
    }

    public static void displayImage(ImageView view, Uri uri) {
        loadAvatar(view, uri);
    }

    public static void loadAvatarUri(ImageView view, Uri uri) {
        loadAvatar(view, uri);
    }

    /**
     * Like the Uri form of loadAvatar, but keeps the caller's placeholder instead of the default
     * avatar.
     */
    public static void loadWithPlaceholder(ImageView view, Uri uri, int placeholderRes) {
        loadAvatar(view, uri, placeholderRes);
    }
}
