/*
 * Records the latest path and percent of one upload and logs them with the elapsed time and
 * outcome.
 */
package upload;

import android.util.Log;

/**
 * Follows one upload of the picture selector: remembers the progress and writes the time taken and
 * the result to the log on completion (an empty result means success).
 */
public class ProgressCallback {
    private long startTime;
    private String path = "";
    private float percent;

    /**
     * @param type 0 for an image, 1 for a video
     */
    public void onProgress(int type, String path, int count, float percent) {
        // The clock starts at the first report and is never reset, so a reused instance times from
        // the first upload.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        this.path = path;
        this.percent = percent;
    }

    public void onComplete(String result) {
        // Without any report elapsed is 0, not the full epoch time.
        long elapsed = startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        Log.i("PictureUpload", path + " in " + elapsed + " ms, progress " + percent + ", "
                + (result == null || result.isEmpty() ? "ok" : result));
    }
}
