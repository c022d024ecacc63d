/*
 * Acts as the content provider for the MediaStore authority and answers queries from two static
 * row lists that add() fills. install() clears the lists and registers the provider, so it must
 * come before any add() in a test. Both lists are static, so their rows remain until the next
 * install().
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** The device's media store under the host: the pictures and videos a test puts on the phone, as the album reads them. */
public final class MediaStoreFiles extends ContentProvider {

    /**
     * Each row is {absolute path, dateAdded}, in the column order that query() declares.
     */
    private static final List<Object[]> IMAGES = new ArrayList<>();
    private static final List<Object[]> VIDEOS = new ArrayList<>();

    /** An empty media store for this test. */
    public static void install() {
        IMAGES.clear();
        VIDEOS.clear();
        Robolectric.setupContentProvider(MediaStoreFiles.class, MediaStore.AUTHORITY);
    }

    /** Writes the file under the phone's pictures and lists it in the store, added at the given second. */
    public static File add(Context context, String name, byte[] content, long dateAdded) throws IOException {
        File file = new File(context.getExternalFilesDir("Pictures"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        (name.endsWith(".mp4") ? VIDEOS : IMAGES).add(new Object[]{file.getAbsolutePath(), dateAdded});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED});
        // A uri whose path contains /video/ gets the video rows and every other uri the image
        // rows. Projection, selection and sort order are ignored, so rows come back in the order
        // they were added.
        for (Object[] row : uri.getPath().contains("/video/") ? VIDEOS : IMAGES) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
