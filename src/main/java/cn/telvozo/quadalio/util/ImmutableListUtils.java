/*
 * Copies an array into a new list, rejecting nulls, and returns a read-only view of that copy.
 */
package cn.telvozo.quadalio.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableListUtils {
    public static List unmodifiableList(Object[] objects) {
        List<Object> list = new ArrayList<>(objects.length);
        for (Object object : objects) {
            // A null element throws NullPointerException before anything is returned, so a caller
            // never gets a partly filled list.
            Objects.requireNonNull(object);
            list.add(object);
        }
        return Collections.unmodifiableList(list);
    }
}
