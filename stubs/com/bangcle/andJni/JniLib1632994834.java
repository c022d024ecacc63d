// Stands in for Bangcle's native library behind the device-risk SDK
// (com.galnolio.device2): the method bodies that the hardening moved
// into a .so, reached by index. The .so cannot be had here, so every call gives a plain default result
// (nothing done, null, false); none of the hidden bodies or strings is recreated.
package com.bangcle.andJni;

public final class JniLib1632994834 {

    private JniLib1632994834() {
    }

    /** A body that returns nothing: does nothing. */
    public static void cV(Object... args) {
    }

    /** A body that returns an object: null. */
    public static Object cL(Object... args) {
        return null;
    }

    /** A body that returns a boolean: false. */
    public static boolean cZ(Object... args) {
        return false;
    }
}
