// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt (not served by a registry):
// the interface a screen implements to choose how AutoSize scales it.
package me.jessyan.autosize.internal;

/**
 * A screen that sets its own scaling: by width (true) or by height, against a design size in dp
 * (0 means the app's default).
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
