/*
 * Skin attribute processor for tl_indicator_color: on a CommonTabLayout it parses the attribute's
 * reference name as a color string and sets the result as the indicator color.
 */
package skin.attrs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.telvozo.quadalio.wedgit.CommonTabLayout;

import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.wangjing.utilslibrary.StringUtils;

public class CommonTabIndicatorColorProcessor extends BaseAttributeProcessor {
    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String
            attrValueRefId, String attrValueRefName) {
        if (view instanceof CommonTabLayout) {
            CommonTabLayout tabLayout = ((CommonTabLayout) view);
            // Empty names are skipped; "#FF0000" parses to 0xFFFF0000, while an unparsable string
            // makes Color.parseColor throw IllegalArgumentException.
            if (!StringUtils.isEmpty(attrValueRefName))
                tabLayout.setIndicatorColor(Color.parseColor(attrValueRefName));
        }
    }

    @Override
    public String getAttributeName() {
        return "tl_indicator_color";
    }
}
