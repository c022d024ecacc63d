/*
 * imageCacheDir is fixed once, when the class loads, from the context ActivityStack gives at that
 * moment, inside the internal cache folder.
 */
package storage;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;

/**
 * Folders of downloaded files; imageCacheDir (ending in a separator) holds original pictures.
 */
public final class PathConfig {

    public static final String imageCacheDir =
            new File(ActivityStack.getContext().getCacheDir(), "image_cache").getPath() + File.separator;

    private PathConfig() {
    }
}
