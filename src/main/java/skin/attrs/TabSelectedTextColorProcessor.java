/*
 * Skin attribute processor for tabSelectedTextColor: on a material TabLayout it parses the
 * attribute's reference name as a color string and uses it as the selected tab text color, while
 * keeping the existing normal color.
 */
package skin.attrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.wangjing.utilslibrary.StringUtils;

public class TabSelectedTextColorProcessor extends BaseAttributeProcessor {

    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String attrValueRefId, String attrValueRefName) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = ((TabLayout) view);
            if (!StringUtils.isEmpty(attrValueRefName)) {
                ColorStateList colorStateList = tabLayout.getTabTextColors();
                // The normal color is taken from the current list's default color, so when the
                // layout has no text color list, nothing changes.
                if (colorStateList != null) {
                    tabLayout.setTabTextColors(colorStateList.getDefaultColor(), Color.parseColor(attrValueRefName));
                }
            }
        }
    }

    @Override
    public String getAttributeName() {
        return "tabSelectedTextColor";
    }
}
