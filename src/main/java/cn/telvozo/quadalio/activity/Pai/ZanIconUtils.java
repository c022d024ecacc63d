/*
 * Tints a drawable with the skin's main colour, read from ConfigHelper at each call, and sets it
 * on the image view. The other two methods make the same call under other names.
 */
package cn.telvozo.quadalio.activity.Pai;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cyrofen.base.util.DrawableTintUtils;
import com.cyrofen.skinlibrary.helper.ConfigHelper;

/** The "liked" icon of posts and replies: the icon tinted with the app's main colour. */
public final class ZanIconUtils {

    private ZanIconUtils() {
    }

    public static void setTintedIcon(Context context, Drawable drawable, ImageView view) {
        // A null drawable leaves the view's current image as it is.
        if (drawable == null) {
            return;
        }
        view.setImageDrawable(DrawableTintUtils.tint(drawable, ConfigHelper.getColorMainInt(context)));
    }

    public static void setTintedDrawable(Context context, Drawable drawable, ImageView view) {
        setTintedIcon(context, drawable, view);
    }

    public static void setLikeIcon(Context context, Drawable drawable, ImageView view) {
        setTintedIcon(context, drawable, view);
    }
}
