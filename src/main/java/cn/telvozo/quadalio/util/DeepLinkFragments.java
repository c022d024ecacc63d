/*
 * Normalizes a link with H5AssetManager.processUrl, then picks an embedded fragment by the link's
 * scheme.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyrofen.base.BaseFragment;

import cn.telvozo.quadalio.webviewlibrary.SystemWebViewFragment;

/**
 * The fragment that shows a channel's link inside another screen: a web page (http/https or
 * a bundled asset) becomes an embedded web tab, shown without its own top bar when it sits in a
 * channel. Other links have no embedded form (null).
 */
public class DeepLinkFragments {

    public static BaseFragment resolveFragment(Context context, String link, boolean inChannel) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        String url = H5AssetManager.processUrl(context, link);
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith(H5AssetManager.ASSET_PREFIX)) {
            // The fourth argument is !inChannel, so it is false inside a channel, which the class
            // doc ties to hiding the top bar.
            return SystemWebViewFragment.newInstanceFull(url, "", 0, !inChannel, false, false, false);
        }
        return null;
    }
}
