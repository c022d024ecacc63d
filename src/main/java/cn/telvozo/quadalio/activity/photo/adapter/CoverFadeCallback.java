/*
 * Listens to a TextureVideoView's player. When the player reports that the first video frame is
 * being rendered, it posts a FadeOutRunnable to the cover image so the fade runs on the view's
 * thread. All other callbacks do nothing.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import cn.telvozo.quadalio.wedgit.listVideo.widget.TextureVideoView;

/** Fades a video page's cover out (FadeOutRunnable) once the first frame of the video shows. */
public class CoverFadeCallback implements TextureVideoView.MediaPlayerCallback {
    public final ImageView coverView;

    public CoverFadeCallback(ImageView coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Runs only while the cover is still visible, so a repeated render-start event does not
        // queue a second fade once the cover is hidden.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView.getVisibility() == View.VISIBLE) {
            coverView.post(new FadeOutRunnable(this));
        }
        return false;
    }
}
