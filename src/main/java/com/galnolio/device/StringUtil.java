/*
 * Single helper whose StringBuilder comes from JniLib1623898157 for the given string.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

public class StringUtil {
    public static StringBuilder createBuilder(String str) {
        return (StringBuilder) JniLib1623898157.cL(str, 28);
    }
}
