/*
 * Builds a new mutable HashMap from exactly two key/value pairs, and each call returns a fresh
 * map. The other four methods only forward to of.
 */
package maps;

import java.util.HashMap;

/**
 * Builds request parameter maps from key/value pairs. The callers know the maps under several
 * names; all of them build the same map.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static <V> HashMap<String, V> of(String key1, V value1, String key2, V value2) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key1, value1);
        // If key2 equals key1, it overwrites the first value and leaves a one-entry map; HashMap
        // also accepts a null key.
        map.put(key2, value2);
        return map;
    }

    public static <V> HashMap<String, V> hashMapOf(String key1, V value1, String key2, V value2) {
        return of(key1, value1, key2, value2);
    }

    public static <V> HashMap<String, V> mapOf(String key1, V value1, String key2, V value2) {
        return of(key1, value1, key2, value2);
    }

    public static <V> HashMap<String, V> newHashMap(String key1, V value1, String key2, V value2) {
        return of(key1, value1, key2, value2);
    }

    public static <V> HashMap<String, V> create(String key1, V value1, String key2, V value2) {
        return of(key1, value1, key2, value2);
    }
}
