/*
 * Callback contract for BaseSettingUtils' loading; it is called on the main thread with the
 * outcome.
 */
package com.cyrofen.base.util.basesetting;

/** Told once when the base settings have arrived (success true) or could not be loaded (false). */
public interface BaseSettingObserver {
    void onBaseSettingReceived(boolean success);
}
