/*
 * Skin attribute processor for color_main: on a FilterTabView it parses the attribute's reference
 * name as a color string and sets it as the main color.
 */
package skin.attrs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.samluys.filtertab.FilterTabView;
import com.wangjing.utilslibrary.StringUtils;

public class FilterTabMainColorProcessor extends BaseAttributeProcessor {
    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String
            attrValueRefId, String attrValueRefName) {
        if (view instanceof FilterTabView) {
            FilterTabView filterTab = ((FilterTabView) view);
            // Empty names are skipped; "#0000FF" parses to 0xFF0000FF, while an unparsable string
            // makes Color.parseColor throw IllegalArgumentException.
            if (!StringUtils.isEmpty(attrValueRefName))
                filterTab.setColorMain(Color.parseColor(attrValueRefName));
        }
    }

    @Override
    public String getAttributeName() {
        return "color_main";
    }
}
