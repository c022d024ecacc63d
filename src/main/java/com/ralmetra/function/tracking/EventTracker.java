package com.ralmetra.function.tracking;

/**
 * Tracking of the SDK's events, handed to the face verification.
 */
public interface EventTracker {
}
