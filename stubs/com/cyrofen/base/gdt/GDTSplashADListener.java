// Stand-in for the Tencent GDT ad SDK's splash-ad listener as the app's GDT glue exposes it (the
// GDT SDK is a vendor AAR, not served).
package com.cyrofen.base.gdt;

public interface GDTSplashADListener {
    void onADPresent();

    void onADDismissed();

    /**
     * Time left before the ad closes, in milliseconds.
     */
    void onADTick(long millisUntilFinished);

    void onClick();

    void onClose();

    void onNoAD();
}
