// Stands in for Bangcle's native library behind the older device-risk SDK
// (com.galnolio.device): the method bodies that the hardening moved
// into a .so, reached by index. The .so cannot be had here, so every call gives a plain default result
// (nothing done, null, false, 0); none of the hidden bodies or strings is recreated.
package com.bangcle.andJni;

public final class JniLib1623898157 {

    private JniLib1623898157() {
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

    /** A body that returns an int: 0. */
    public static int cI(Object... args) {
        return 0;
    }
}
