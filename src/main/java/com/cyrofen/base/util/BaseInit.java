/*
 * Call init once at startup; the log switch follows BuildFlags.isDebug() and nothing else.
 */
package com.cyrofen.base.util;

import com.cyrofen.base.wedgit.LogSwitch;

import config.BuildFlags;

/**
 * Sets up the base library at start: the debug log is on in debug builds only.
 */
public final class BaseInit {

    private BaseInit() {
    }

    public static void init() {
        LogSwitch.setOpen(BuildFlags.isDebug());
    }
}
