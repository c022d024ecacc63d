/*
 * Holds one process-wide flag, false until setOpen; volatile makes a write from any thread visible
 * to later reads on others.
 */
package com.cyrofen.base.wedgit;

/**
 * Whether the app writes its debug log (on in debug builds, see BaseInit).
 */
public final class LogSwitch {

    private static volatile boolean open;

    private LogSwitch() {
    }

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean value) {
        open = value;
    }
}
