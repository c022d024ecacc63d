/*
 * Collects corner radii, border, oval and scale settings through chained setters and turns them
 * into a Picasso Transformation that redraws each bitmap with RoundedDrawable. The dp setters
 * convert to pixels with the system display metrics. The returned transformation reads the
 * builder's fields each time it runs, not when it is created, so later setter calls still change
 * both its output and its cache key.
 */
package ui.image;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.squareup.picasso.Transformation;

import java.util.Arrays;

public final class RoundedCornerBuilder {
    /**
     * Four corner radii, passed to RoundedDrawable.setCornerRadius in index order 0..3. An index
     * outside 0..3 in setRadiusAt or setRadiusDpAt throws ArrayIndexOutOfBoundsException.
     */
    public float[] radii = new float[]{0, 0, 0, 0};
    public boolean oval = false;
    public float borderWidth = 0f;
    public ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * These are system metrics, so the dp setters use the system density; for example, 8 dp at
     * density 2.0 becomes 16 px.
     */
    public final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public RoundedCornerBuilder setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public RoundedCornerBuilder setRadius(float radius) {
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        return this;
    }

    public RoundedCornerBuilder setRadiusAt(int index, float radius) {
        radii[index] = radius;
        return this;
    }

    public RoundedCornerBuilder setRadiusDp(float radius) {
        // The value is converted once, and the same pixel value goes to all four corners.
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, metrics);
        return setRadius(applyDimension);
    }

    public RoundedCornerBuilder setRadiusDpAt(int index, float radius) {
        radii[index] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, metrics);
        return this;
    }

    public RoundedCornerBuilder setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public RoundedCornerBuilder setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public RoundedCornerBuilder setBorderWidthDp(float borderWidth) {
        this.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, metrics);
        return this;
    }

    public RoundedCornerBuilder setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public RoundedCornerBuilder setBorderColorValue(int colorValue) {
        this.borderColor = ColorStateList.valueOf(colorValue);
        return this;
    }

    public Transformation toTransformation() {
        return new Transformation() {
            @Override
            public String key() {
                // Picasso caches transformed bitmaps under this key, built from the radii, border
                // width, border colour and oval flag; for radii of 8 px, no border and no oval, it
                // starts with "r:[8.0, 8.0, 8.0, 8.0]b:0.0c:".
                return ("r:" + Arrays.toString(radii)) + "b:" + borderWidth + "c:" + borderColor + "o:" + oval;
            }

            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap output = RoundedDrawable.fromBitmap(source)
                        .setScaleType(scaleType)
                        .setCornerRadius(radii[0], radii[1], radii[2], radii[3])
                        .setBorderWidth(borderWidth)
                        .setBorderColor(borderColor)
                        .setOval(oval)
                        .toBitmap();

                // Picasso expects the source to be recycled when a different bitmap is returned;
                // the check keeps the bitmap being handed back from being freed.
                if (!source.equals(output)) {
                    source.recycle();
                }
                return output;
            }
        };
    }
}
