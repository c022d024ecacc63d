/*
 * Skin attribute processor for ci_drawable: when the view is a CircleIndicator, it looks up a
 * drawable through ResourcesHelper from the attribute's reference id and name and sets it as the
 * indicator background drawable. Any other view type is ignored.
 */
package skin.attrs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyrofen.base.wedgit.CircleIndicator;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.resource.ResourcesHelper;

public class CircleIndicatorDrawableProcessor extends BaseAttributeProcessor {
    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String
            attrValueRefId, String attrValueRefName) {
        if (view instanceof CircleIndicator) {
            CircleIndicator circleIndicator = ((CircleIndicator) view);
            Drawable drawable = ResourcesHelper.getDrawableByResEntry(context, attrValueRefId, attrValueRefName);
            // A null lookup result leaves the indicator's current background in place.
            if (drawable != null) {
                circleIndicator.setIndicatorBackgroundDrawable(drawable);
            }

        }
    }

    @Override
    public String getAttributeName() {
        return "ci_drawable";
    }
}
