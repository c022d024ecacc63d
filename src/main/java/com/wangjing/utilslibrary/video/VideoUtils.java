/*
 * Each metadata method opens its own MediaMetadataRetriever on the path, reads what it needs and
 * releases it in a finally block. parseInt and release keep missing values and release failures
 * from escaping. isVideo decides by the file name alone.
 */
package com.wangjing.utilslibrary.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import java.util.Locale;

/** Reads a local video file's facts through MediaMetadataRetriever. */
public final class VideoUtils {

    /**
     * The suffixes are lower case and are matched against a lower-cased path.
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".wmv", ".m4v", ".webm", ".ts"};

    private VideoUtils() {
    }

    /** True when the path names a video file, judged by its extension. */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps lower-casing the same in every locale, so ".MP4" matches everywhere.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Width and height as shown, i.e. swapped for a video recorded rotated by 90 or 270 degrees. */
    public static Pair<Integer, Integer> getVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Failures here are not caught, so a bad path throws to the caller after the finally
            // block has released the retriever.
            retriever.setDataSource(path);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // A missing or non-numeric value reads as 0, so nothing is swapped. A 1920x1080 video
            // with rotation 90 gives (1080, 1920).
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                return new Pair<>(height, width);
            }
            return new Pair<>(width, height);
        } finally {
            release(retriever);
        }
    }

    public static Pair<Integer, Integer> getSize(String path) {
        return getVideoSize(path);
    }

    /** The first frame, or null when it cannot be read. */
    public static Bitmap getFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The time is in microseconds. The retriever itself may also return null when it finds
            // no frame.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    /** Duration in milliseconds, 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The key gives milliseconds as text. A non-numeric value throws
            // NumberFormatException, which the RuntimeException catch turns into 0.
            return value == null ? 0L : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            release(retriever);
        }
    }

    private static int parseInt(String value) {
        try {
            // Null or unparsable metadata becomes 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            // Any exception from release is swallowed, so it cannot replace the result or an
            // exception already on its way.
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
