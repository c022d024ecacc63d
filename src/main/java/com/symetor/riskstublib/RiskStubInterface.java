/*
 * Declares the one callback through which each detected risk is handed to the app as a key and
 * value.
 */
package com.symetor.riskstublib;

/**
 * The app's listener for the offline probe: told each risk found ("root" or "emulator", value "1").
 */
public interface RiskStubInterface {
    void setCallback(String key, String value);
}
