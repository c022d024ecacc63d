/*
 * Callback that receives the ready picture file together with the address it came from.
 */
package listener;

import java.io.File;

/**
 * Hears that a picture's file is at hand (downloaded or local), with the address it came from.
 */
public interface OnFileReadyListener {

    void onFileReady(File file, String url);
}
