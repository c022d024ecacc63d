/*
 * Holds the settings one ImageLoader call applies, frozen from a Builder. The Builder offers
 * several public fields per setting. The private constructor merges each group into one final
 * field by taking the first set value in a fixed order, so a builder with both placeholderRes and
 * loadingRes set keeps placeholderRes. The static factories and Defaults only hand out fresh
 * Builders, and DEFAULT is the result of building an untouched one.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;

/**
 * How ImageLoader shows one image: placeholder and error images, crop, corners, fade, size.
 * Made through a Builder whose public fields and setters callers fill in; several callers use
 * other names for the same field (placeholderResId/loadingRes for placeholderRes, errorResId/
 * failRes/fallbackRes for errorRes, and the matching drawable fields), which build() merges.
 * The static factories are also reached as ImageOptions.DEFAULT.x() and ImageOptions.Companion.x().
 */
public final class ImageOptions {

    /**
     * Built from an empty Builder: no placeholder, error image, crop, corners or size, cross-fade
     * off and fadeDuration 300. ImageLoader uses it when the options are null.
     */
    public static final ImageOptions DEFAULT = new Builder().build();
    public static final ImageOptions Companion = DEFAULT;
    /** defaults.get() hands out a fresh default Builder. */
    public static final Defaults defaults = new Defaults();

    public final int placeholderRes;
    public final Drawable placeholderDrawable;
    public final int errorRes;
    public final Drawable errorDrawable;
    public final Transformation<Bitmap> transformation;
    public final boolean centerCrop;
    public final boolean circleCrop;
    public final int cornerRadius;
    public final boolean crossFade;
    public final int fadeDuration;
    public final int width;
    public final int height;
    public final boolean skipMemoryCache;

    private ImageOptions(Builder b) {
        // Field order decides ties: placeholderRes 0, placeholderResId 7 and loadingRes 9 give 7.
        // A zero id counts as unset, so no field can force "no placeholder" over another.
        placeholderRes = firstNonZero(b.placeholderRes, b.placeholderResId, b.loadingRes);
        placeholderDrawable = firstNonNull(b.placeholderDrawable, b.placeholder, b.loadingDrawable);
        errorRes = firstNonZero(b.errorRes, b.errorResId, b.failRes, b.fallbackRes);
        errorDrawable = firstNonNull(b.errorDrawable, b.failDrawable, b.failure, b.fallback);
        // transformation wins over transform when both are set.
        transformation = b.transformation != null ? b.transformation : b.transform;
        centerCrop = b.centerCrop;
        circleCrop = b.circle;
        cornerRadius = b.cornerRadius;
        // A positive fadeDuration turns cross-fade on by itself, and a duration of zero or less
        // falls back to 300. So fadeDuration 500 gives a 500 ms fade, while crossFade true alone
        // gives a 300 ms fade.
        crossFade = b.crossFade || b.fadeDuration > 0;
        fadeDuration = b.fadeDuration > 0 ? b.fadeDuration : 300;
        width = b.width;
        height = b.height;
        skipMemoryCache = b.skipMemoryCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A builder for a picture that changes often: the memory cache is skipped when asked. */
    public static Builder builder(boolean skipMemoryCache) {
        Builder builder = new Builder();
        builder.skipMemoryCache = skipMemoryCache;
        return builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Reached as ImageOptions.Companion.defaultBuilder() (also from Kotlin, hence not static). */
    public Builder defaultBuilder() {
        return new Builder();
    }

    /** A builder showing the resource while loading and on error. */
    public static Builder placeholder(int resId) {
        return new Builder().placeholder(resId).error(resId);
    }

    public static Builder withPlaceholder(int resId) {
        return placeholder(resId);
    }

    public static Builder builderWithPlaceholder(int resId) {
        return placeholder(resId);
    }

    public static final class Defaults {
        private Defaults() {
        }

        public Builder get() {
            return new Builder();
        }
    }

    /**
     * Fields may be set directly or through the chaining setters, which all return this. Nothing
     * is checked until build(), and one Builder can build several ImageOptions, each a snapshot of
     * its fields at that moment.
     */
    public static final class Builder {
        public int placeholderRes;
        public int placeholderResId;
        public int loadingRes;
        public Drawable placeholderDrawable;
        public Drawable placeholder;
        public Drawable loadingDrawable;
        public int errorRes;
        public int errorResId;
        public int failRes;
        public int fallbackRes;
        public Drawable errorDrawable;
        public Drawable failDrawable;
        public Drawable failure;
        public Drawable fallback;
        public Transformation<Bitmap> transformation;
        public Transformation<Bitmap> transform;
        public boolean centerCrop;
        public boolean circle;
        public boolean crossFade;
        public int fadeDuration;
        public int cornerRadius;
        public int width;
        public int height;
        public boolean skipMemoryCache;

        /**
         * Writes placeholderRes, the field that wins the merge, so the id set here overrides
         * placeholderResId and loadingRes; setPlaceholder and loadingResId land here too.
         */
        public Builder placeholder(int resId) {
            placeholderRes = resId;
            return this;
        }

        public Builder setPlaceholder(int resId) {
            return placeholder(resId);
        }

        public Builder loadingResId(int resId) {
            return placeholder(resId);
        }

        /**
         * Fills placeholderDrawable, not the loadingDrawable field, so at build() it takes
         * priority over both the placeholder and loadingDrawable fields.
         */
        public Builder loadingDrawable(Drawable drawable) {
            placeholderDrawable = drawable;
            return this;
        }

        public Builder error(int resId) {
            errorRes = resId;
            return this;
        }

        public Builder setError(int resId) {
            return error(resId);
        }

        public Builder errorResId(int resId) {
            return error(resId);
        }

        public Builder errorDrawable(Drawable drawable) {
            errorDrawable = drawable;
            return this;
        }

        /**
         * Sets the circle field, which build() copies to circleCrop.
         */
        public Builder setCircleCrop(boolean circleCrop) {
            circle = circleCrop;
            return this;
        }

        /** Rounded corners, radius in dp. */
        public Builder cornerRadius(int radiusDp) {
            cornerRadius = radiusDp;
            return this;
        }

        public Builder radius(int radiusDp) {
            return cornerRadius(radiusDp);
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }

    /**
     * Returns the first non-zero argument in order, or 0 when all are zero; for example, (0, 5, 3)
     * gives 5.
     */
    private static int firstNonZero(int... values) {
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Same rule for drawables: the first non-null one, or null when none is set.
     */
    private static Drawable firstNonNull(Drawable... values) {
        for (Drawable value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
