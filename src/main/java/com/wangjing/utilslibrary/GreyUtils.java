/*
 * Turns a view and everything it draws grey by composing it through a desaturating colour filter.
 */
package com.wangjing.utilslibrary;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a view (e.g. a window's decor view) in grey tones, for days of mourning.
 */
public final class GreyUtils {

    private GreyUtils() {
    }

    public static void setGrey(View view) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each colour to a grey.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The filter is applied when the hardware layer is composed, so child views turn grey too.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
