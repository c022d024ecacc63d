package capture;

import android.graphics.Bitmap;

/**
 * Hears a long-picture capture: its start, the finished picture, or the failure.
 */
public interface PosterCallback {

    void onStart();

    void onFinish(Bitmap bitmap, boolean success);

    void onFail(int code, String msg);
}
