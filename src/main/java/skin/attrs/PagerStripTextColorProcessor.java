/*
 * Skin attribute processor for pstsTextColor: on a PagerSlidingTabStrip it parses the attribute's
 * reference name as a color string and sets it as the strip's tab text color.
 */
package skin.attrs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.wangjing.utilslibrary.StringUtils;

public class PagerStripTextColorProcessor extends BaseAttributeProcessor {
    @Override
    public void applySkin(Context context, View view, ConfigProvider configProvider, String
            attrValueRefId, String attrValueRefName) {
        if (view instanceof PagerSlidingTabStrip) {
            PagerSlidingTabStrip pagerStrip = ((PagerSlidingTabStrip) view);
            // Empty names are skipped; "#333333" parses to 0xFF333333, while an unparsable string
            // makes Color.parseColor throw IllegalArgumentException.
            if (!StringUtils.isEmpty(attrValueRefName))
                pagerStrip.setTextColor(Color.parseColor(attrValueRefName));
        }
    }

    @Override
    public String getAttributeName() {
        return "pstsTextColor";
    }
}
