/*
 * Keeps one shared verification flag and failure count for the whole process; reset clears both
 * together under the instance lock, so no caller sees one cleared without the other.
 */
package com.quadalio.qfim.core;

/**
 * Remembers whether the IM account has been checked with the server in this run, and how many
 * checks failed; reset starts over, so the next connection is checked again.
 */
public final class ImAccountVerifier {

    public static final ImAccountVerifier INSTANCE = new ImAccountVerifier();

    private boolean verified;
    private int failures;

    private ImAccountVerifier() {
    }

    public synchronized void reset() {
        verified = false;
        failures = 0;
    }
}
