/*
 * Callbacks for one upload: its start with a total, progress values, and a final state.
 */
package app.upload;

public interface UploadCallback {

    void onStart(int totalProgress);

    void onProgress(int currentProgress);

    void onFinish(int state);
}
