/*
 * Skin attribute processor for color_background: on a VariableStateButton it parses the
 * attribute's reference name as a color string and sets it as the button's background color.
 */
package skin.attrs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.wangjing.utilslibrary.StringUtils;

public class VariableButtonBackgroundProcessor extends BaseAttributeProcessor {
    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String
            attrValueRefId, String attrValueRefName) {
        if (view instanceof VariableStateButton) {
            VariableStateButton variableStateButton = ((VariableStateButton) view);
            // Empty names are skipped; "#FFFFFF" parses to 0xFFFFFFFF, while an unparsable string
            // makes Color.parseColor throw IllegalArgumentException.
            if (!StringUtils.isEmpty(attrValueRefName))
                variableStateButton.setBgColor(Color.parseColor(attrValueRefName));
        }
    }

    @Override
    public String getAttributeName() {
        return "color_background";
    }
}
