/*
 * Holds static allow and deny string lists plus two switches that start as true. Every accessor
 * and mutator is static synchronized, so calls are serialized on the RiskRules class lock, and
 * each body passes its arguments to JniLib1632994834.
 */
package com.galnolio.device2;

import com.bangcle.andJni.JniLib1632994834;

import java.util.ArrayList;
import java.util.List;

/**
 * allow_list/deny_list and switches
 */

public class RiskRules {
    // list and item
    public static List<String> allowList = new ArrayList<>();
    /**
     * These fields are public plain ArrayLists, so code that reads or changes them directly skips
     * the class lock that the methods hold.
     */
    public static List<String> denyList = new ArrayList<>();

    public static boolean riskEnabled = true;
    public static boolean offlineEnabled = true;

    public synchronized static List<String> getAllowList() {
        return ((List<String>) JniLib1632994834.cL(118));
    }

    public synchronized static List<String> getDenyList() {
        return ((List<String>) JniLib1632994834.cL(121));
    }

    public synchronized static boolean isRiskEnabled() {
        return JniLib1632994834.cZ(124);
    }

    public synchronized static boolean isOfflineEnabled() {
        return JniLib1632994834.cZ(125);
    }

    public synchronized static void addAllowItem(String bizId, int riskType) {
        JniLib1632994834.cV(bizId, riskType, 119);
    }

    public synchronized static void addDenyItem(String bizId, int riskType) {
        JniLib1632994834.cV(bizId, riskType, 122);
    }

    public synchronized static void addAllowItems(String[] bizItems) {
        JniLib1632994834.cV(bizItems, 120);
    }

    public synchronized static void addDenyItems(String[] bizItems) {
        JniLib1632994834.cV(bizItems, 123);
    }
}
