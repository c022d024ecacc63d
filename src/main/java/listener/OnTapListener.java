/*
 * Callback with no arguments, run when a picture gets a single tap.
 */
package listener;

/**
 * Hears a single tap on a picture.
 */
public interface OnTapListener {

    void onTap();
}
