/*
 * HOST is computed once, when the class is first loaded. It must therefore be first touched after
 * MyApplication.mContext is set, or it keeps the fallback for the life of the process.
 */
package cn.telvozo.quadalio.base.retrofit;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

/**
 * The app's server address (the string resource "host", ending with "/").
 */
public class HostManager {

    public static final String HOST = readHost();

    private static String readHost() {
        if (MyApplication.mContext == null) {
            return "";
        }
        return MyApplication.mContext.getString(R.string.host);
    }
}
