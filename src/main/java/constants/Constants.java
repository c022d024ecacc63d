/*
 * Derives fixed working-folder paths from the storage root. The class therefore has to be loaded
 * only after that root is set, and each path ends in the file separator so that file names can be
 * appended directly.
 */
package constants;

import java.io.File;

import storage.StoragePaths;

/**
 * Working folders under the app's storage root. They are read once, when this class is first
 * used, which is after StoragePaths.init() has run at start-up.
 */
public final class Constants {
    /** Scratch files of an edit session (cropped frames, recordings); cleared when it ends. */
    public static final String TEMP_DIR = StoragePaths.ROOT_DIR + "temp" + File.separator;
    /** Compressed images waiting for upload. */
    public static final String IMAGE_DIR = StoragePaths.ROOT_DIR + "image" + File.separator;
    /** Files downloaded from the server. */
    public static final String DOWNLOAD_DIR = StoragePaths.ROOT_DIR + "download" + File.separator;

    private Constants() {
    }
}
