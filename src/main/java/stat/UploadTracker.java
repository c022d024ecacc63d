/*
 * Progress reports keep only the latest type, path, key and percent, while the start time comes
 * from the first report alone. onComplete logs them at info level with the elapsed time.
 */
package stat;

import android.util.Log;

/**
 * Measures one file upload: the time from the first progress report to completion and the last
 * progress, written to the log when the upload completes (an empty result means success).
 */
public class UploadTracker {
    private long startTime;
    private int type;
    private String path = "";
    private String key = "";
    private float percent;

    /**
     * @param type 0 for an image, 1 for a video
     */
    public void onProgress(int type, String path, int count, float percent, String key) {
        // Only the first report sets startTime, so the elapsed time counts from the first progress
        // report.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        this.type = type;
        this.path = path;
        this.key = key;
        this.percent = percent;
    }

    public void onComplete(String result) {
        // Without any progress report startTime is 0, and the elapsed time is logged as 0 instead
        // of the whole clock value.
        long elapsed = startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        // A null result is treated like an empty one and logged as "ok".
        String outcome = result == null || result.isEmpty() ? "ok" : result;
        Log.i("UploadTracker", (type == 0 ? "image " : "video ") + path + " -> " + key
                + " in " + elapsed + " ms, progress " + percent + ", " + outcome);
    }
}
