/*
 * Wraps two non-null elements, in order, in an unmodifiable list through ImmutableListUtils.
 */
package cn.telvozo.quadalio.util;

import java.util.List;

public final class ImmutableList2Utils {
    public static List of(Object o1, Object o2) {
        return ImmutableListUtils.unmodifiableList(new Object[]{o1, o2});
    }
}
