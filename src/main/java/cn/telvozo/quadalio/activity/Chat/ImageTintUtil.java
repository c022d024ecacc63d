/*
 * Resolves the color resource against the context, tints the drawable with it through
 * DrawableTintUtil, and shows the tinted result in the target view.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cyrofen.base.util.DrawableTintUtil;

public final class ImageTintUtil {
    public static void tintImage(Context context, int colorResId, Drawable drawable, ImageView target) {
        target.setImageDrawable(DrawableTintUtil.tintDrawable(drawable, ContextCompat.getColor(context, colorResId)));
    }
}
