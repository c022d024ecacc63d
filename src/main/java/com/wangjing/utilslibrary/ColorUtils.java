/*
 * Replaces a colour's alpha with a clamped fraction; the static method holds the logic and the
 * instance and alias methods only forward to it.
 */
package com.wangjing.utilslibrary;

/**
 * Colour helpers. Java callers go through INSTANCE; Kotlin callers use the static forms.
 */
public final class ColorUtils {

    public static final ColorUtils INSTANCE = new ColorUtils();

    private ColorUtils() {
    }

    /**
     * The colour with its alpha set to fraction (0 transparent .. 1 opaque), clamped to that range.
     */
    public static int getColorWithAlpha(int color, float fraction) {
        // NaN counts as 0, giving a fully transparent colour.
        float f = Float.isNaN(fraction) ? 0f : Math.max(0f, Math.min(1f, fraction));
        // Keeps the RGB bits and puts round(f*255) in the top byte, so fraction 0.5 gives alpha
        // 128 (0x80); colours with alpha of 0x80 or more come out as negative ints, as packed ARGB
        // does.
        return (color & 0x00FFFFFF) | (Math.round(f * 255) << 24);
    }

    public static int withAlpha(int color, float fraction) {
        return getColorWithAlpha(color, fraction);
    }

    public int getAlphaColor(int color, float fraction) {
        return getColorWithAlpha(color, fraction);
    }

    public int applyAlpha(int color, float fraction) {
        return getColorWithAlpha(color, fraction);
    }
}
