/*
 * Sets one fixed drawable as the background of a given ImageView, and does nothing for a null
 * view. apply is the same call under another name.
 */
package cn.telvozo.quadalio.util;

import android.widget.ImageView;

import cn.telvozo.quadalio.R;

/**
 * The background picture of the login screens.
 */
public final class BackgroundImageHelper {

    private BackgroundImageHelper() {
    }

    public static void loadBackground(ImageView imageView) {
        if (imageView != null) {
            // CENTER_CROP scales the picture to cover the whole view, cutting off edges rather
            // than leaving empty bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.bg_login);
        }
    }

    /**
     * The same background, as the WeChat login screen asks for it.
     */
    public static void apply(ImageView imageView) {
        loadBackground(imageView);
    }
}
