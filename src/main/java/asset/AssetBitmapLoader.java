package asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture from the app's assets; the path may carry the file:///android_asset/ prefix.
 */
public final class AssetBitmapLoader {
    private static final String PREFIX = "file:///android_asset/";

    private AssetBitmapLoader() {
    }

    public static Bitmap load(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
