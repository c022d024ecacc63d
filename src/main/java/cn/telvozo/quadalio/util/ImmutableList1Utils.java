/*
 * Wraps one non-null element in an unmodifiable list through ImmutableListUtils.
 */
package cn.telvozo.quadalio.util;

import java.util.List;

public final class ImmutableList1Utils {
    public static List of(Object o1){
        return ImmutableListUtils.unmodifiableList(new Object[]{o1});
    }
}
