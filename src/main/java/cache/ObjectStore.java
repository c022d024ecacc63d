package cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects under a key in files of the app's cache folder, so they outlive the
 * screen that stored them.
 */
public final class ObjectStore {
    private static ObjectStore instance;
    private final File dir;

    private ObjectStore(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "object_store");
        dir.mkdirs();
    }

    public static synchronized ObjectStore getInstance(Context context) {
        if (instance == null) {
            instance = new ObjectStore(context);
        }
        return instance;
    }

    /**
     * Stores the object under the key, replacing what was there; false when it could not be
     * written.
     */
    public boolean put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
