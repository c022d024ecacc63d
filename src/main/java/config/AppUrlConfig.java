/*
 * Fixes the server's base address once, when the class is first loaded, from the host string
 * resource.
 */
package config;

import com.wangjing.utilslibrary.ActivityStack;

import cn.telvozo.quadalio.R;

/** The server's base URL (the string resource host, ending in "/"); web pages are paths under it. */
public final class AppUrlConfig {

    /**
     * Evaluated during class initialisation, so the context from ActivityStack has to be available
     * the first time this class is touched.
     */
    public static final String BASE_URL = ActivityStack.getContext().getString(R.string.host);
    public static final String baseUrl = BASE_URL;

    private AppUrlConfig() {
    }
}
