/*
 * Singleton whose getTraceId returns a fresh random UUID on every call. Removing its hyphens gives
 * 32 hex characters.
 */
package com.ralmetra.trace;

import java.util.UUID;

/**
 * Hands out the trace id (Sys_Evt_Trace_Id) of each gateway request: a new one per call.
 */
public class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
