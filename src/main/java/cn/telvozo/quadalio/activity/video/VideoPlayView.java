/*
 * Stacks a VideoView under a cover ImageView in one frame. setVideoSource stores the path and
 * shows the cover. play hides the cover and starts the video from that path. isPlaying reports
 * whether the cover is hidden.
 */
package cn.telvozo.quadalio.activity.video;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import image.ImageLoader;

/** A local video with its cover: the cover shows until play starts the video. */
public class VideoPlayView extends FrameLayout {
    private final VideoView videoView;
    private final ImageView coverView;
    private String path;

    public VideoPlayView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added second so it draws above the video until play hides it.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoSource(String path, String coverImage) {
        this.path = path;
        ImageLoader.display(coverView, coverImage);
        coverView.setVisibility(View.VISIBLE);
    }

    public void play() {
        // Before any source is set, play does nothing and the cover stays up.
        if (path == null) {
            return;
        }
        coverView.setVisibility(View.GONE);
        // The stored path is parsed as a URI each time play runs.
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    public boolean isPlaying() {
        return coverView.getVisibility() != View.VISIBLE;
    }
}
