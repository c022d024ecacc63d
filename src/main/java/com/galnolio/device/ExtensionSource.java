/*
 * Contract for where extension files come from: an error message, raw file bytes, a validity check
 * and a version string.
 */
package com.galnolio.device;

public interface ExtensionSource {

    String getError();

    byte[] readBytes(String fileName);

    boolean check();

    String getVersion();
}
