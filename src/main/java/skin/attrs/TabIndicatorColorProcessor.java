/*
 * Skin attribute processor for tabIndicatorColor: on a material TabLayout it parses the
 * attribute's reference name as a color string and sets it as the selected tab indicator color.
 */
package skin.attrs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.wangjing.utilslibrary.StringUtils;

public class TabIndicatorColorProcessor extends BaseAttributeProcessor {

    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String attrValueRefId, String attrValueRefName) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = ((TabLayout) view);
            // Empty names are skipped; "#FF0000" parses to 0xFFFF0000, while an unparsable string
            // makes Color.parseColor throw IllegalArgumentException.
            if (!StringUtils.isEmpty(attrValueRefName))
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(attrValueRefName));
        }
    }

    @Override
    public String getAttributeName() {
        return "tabIndicatorColor";
    }

}
