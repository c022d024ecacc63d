// Stand-in for Umeng Share's SHARE_MEDIA (com.umeng.umsdk:share-core, not served): the platforms
// the app signs in with.
package com.umeng.socialize.bean;

import java.util.Locale;

/**
 * The real enum has many more platforms, such as QZONE.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA;

    /** The platform's name, e.g. "qq", "weixin", "sina". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
