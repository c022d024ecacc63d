/*
 * Contract every source of extension files implements; callers must see verify succeed before they
 * call read.
 */
package com.galnolio.device2;

/**
 * A place the extension files come from (assets, a local folder, the server); verify() must pass
 * before read() is used.
 */
public interface ConfigSource {

    boolean verify();

    String getDescription();

    String getError();

    byte[] read(String fileName);
}
