/*
 * Takes a context and ignores it; the class has no fields or methods.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.content.Context;

/**
 * Progress display of a screen. The profile editor creates one for itself; it shows nothing until
 * asked, and nothing asks it yet.
 */
public class ProgressHelper {

    public ProgressHelper(Context context) {
    }
}
