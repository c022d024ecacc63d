/*
 * Restores a stopped video page's preview: it shows the cover, loads the big image into it with a
 * grey placeholder and error image, and shows the play button wired to retry through
 * RetryClickListener. Any exception silently skips the remaining steps.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.view.View;

import cn.telvozo.quadalio.R;

import image.ImageLoader;
import image.ImageOptions;

public class PreviewLoadRunnable implements Runnable {
    /**
     * RetryClickListener reads the page's adapter and views through this callback.
     */
    final VideoStopCallback stopCallback;

    public PreviewLoadRunnable(VideoStopCallback stopCallback) {
        this.stopCallback = stopCallback;
    }

    @Override
    public void run() {
        try {
            stopCallback.coverView.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageOptions.Builder builder = ImageOptions.DEFAULT.placeholder(R.color.color_c3c3c3);
            builder.errorRes = R.color.color_c3c3c3;
            builder.failure = null;
            imageLoader.display(stopCallback.coverView, stopCallback.entity.getBig_url(), builder.build());
            stopCallback.playButton.setVisibility(View.VISIBLE);
            stopCallback.playButton.setOnClickListener(new RetryClickListener(this));
        } catch (Exception ignored) {
        }
    }

}
