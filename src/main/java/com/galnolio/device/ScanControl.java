/*
 * Keeps global flags and two string lists in static fields, while listing, adding, removing and
 * the activity check go through JniLib1623898157 calls. Every method is synchronized on the class,
 * so these calls never overlap.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

import java.util.ArrayList;
import java.util.List;

public class ScanControl {

    public static List<String> whitelist = new ArrayList<>();
    public static List<String> blacklist = new ArrayList<>();
    /**
     * Both flags start true when the class loads.
     */
    public static boolean enabled = true;
    public static boolean verbose = true;

    public static synchronized List<String> listEntries() {
        return (List<String>) JniLib1623898157.cL(87);
    }

    public static synchronized void addEntry(String entry, int listType) {
        JniLib1623898157.cV(entry, listType, 90);
    }

    public static synchronized void removeEntry(String entry, int listType) {
        JniLib1623898157.cV(entry, listType, 88);
    }

    public static synchronized void addAll(String[] entries) {
        JniLib1623898157.cV(entries, 91);
    }

    public static synchronized void removeAll(String[] entries) {
        JniLib1623898157.cV(entries, 89);
    }

    public static synchronized boolean isActive() {
        return JniLib1623898157.cZ(92);
    }
}
