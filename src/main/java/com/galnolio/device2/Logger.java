/*
 * Stores the latest start code in a volatile static so other threads read the current value, and
 * also writes it to the platform log as a warning.
 */
package com.galnolio.device2;

import android.util.Log;

/**
 * The SDK's start log: each start attempt ends in a code ("-100#n" a repeated start, "-101" a
 * sub-process, "-102#..." an error, "-105" an expired offline licence, "-106" offline not allowed).
 */
public class Logger {

    /** The last code logged, null before any. */
    public static volatile String code;

    public static void initialize(String code) {
        Logger.code = code;
        Log.w("Everisk", "start code " + code);
    }
}
