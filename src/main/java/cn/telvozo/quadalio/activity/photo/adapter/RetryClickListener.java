/*
 * Restarts a stopped video: it hides the play button and calls the adapter's downloadAndPlayVideo
 * with the views held by the stop callback.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    private final PreviewLoadRunnable runnable;

    public RetryClickListener(PreviewLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.stopCallback.playButton.setVisibility(View.GONE);
        // The play button again goes in the final coverView argument, so playVideo hides it once
        // playback starts.
        runnable.stopCallback.adapter.downloadAndPlayVideo(runnable.stopCallback.videoView, runnable.stopCallback.progressView, runnable.stopCallback.rootLayout, runnable.stopCallback.entity, runnable.stopCallback.playButton);
    }

}
