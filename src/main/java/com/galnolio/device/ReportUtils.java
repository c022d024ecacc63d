/*
 * A single static helper that forwards to FileUtils2.mergeJson, so both generations merge report
 * JSON in the same way.
 */
package com.galnolio.device;

import com.galnolio.device2.FileUtils2;

import org.json.JSONObject;

/**
 * Report helpers of the older SDK generation.
 */
public class ReportUtils {

    /** Copies every field of second into first (second wins) and returns first. */
    public static JSONObject mergeJson(JSONObject first, JSONObject second) {
        return FileUtils2.mergeJson(first, second);
    }
}
