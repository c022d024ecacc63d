/*
 * Wraps a VideoView that fills the frame and plays one URL at a time for PlayMedia3Util, which
 * calls play, resume and release. The MediaPlayer is known only after the video is prepared, so
 * the mute flag is kept here and applied both when it changes and on prepare. Every start, pause,
 * completion and release is passed to the RenderListener as playing true or false.
 */
package com.cyrofen.base.wedgit.playvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The surface a video plays on (see PlayMedia3Util), here on the framework's VideoView. It keeps
 * the mute state and reports to its RenderListener when playback starts or stops.
 */
public class ExoRenderView extends FrameLayout {

    public enum ScaleType {
        /** The whole video inside the view, centred. */
        FIT,
        /** The video fills the view's width and height. */
        FILL
    }

    /**
     * Override what is needed; the default does nothing.
     */
    public static class RenderListener {
        public void onIsPlayingChanged(boolean isPlaying) {
        }
    }

    private final VideoView videoView;
    private RenderListener renderListener;
    /**
     * Set in onPrepared and cleared by release. While it is null, a volume change waits for the
     * next prepare.
     */
    private MediaPlayer player;
    /**
     * Lasts across videos, and decides the volume of each newly prepared player.
     */
    private boolean mute;

    public ExoRenderView(Context context) {
        this(context, null);
    }

    public ExoRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setRenderListener(RenderListener listener) {
        this.renderListener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        // Expects the VideoView to still carry the FrameLayout params from the constructor; only
        // width, height and gravity are rewritten.
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        if (scaleType == ScaleType.FILL) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            // FIT leaves sizing to the VideoView itself, and the gravity below centres it in the
            // frame.
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    void play(String url, final boolean loop) {
        // Listeners are set before the new URI so they apply to this video, and each call captures
        // its own loop value.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(loop);
                // The player exists only from here on, so a mute set before prepare takes effect
                // now.
                applyVolume();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyPlaying(false);
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        // Reported as playing as soon as start is requested, before the video is prepared.
        notifyPlaying(true);
    }

    void resume() {
        // Skipped when already playing, so a repeated resume sends no second true.
        if (!videoView.isPlaying()) {
            videoView.start();
            notifyPlaying(true);
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Reports false even when nothing was playing.
        notifyPlaying(false);
    }

    void release() {
        videoView.stopPlayback();
        // Dropping the reference keeps a later setMute away from the stopped player.
        player = null;
        notifyPlaying(false);
    }

    private void applyVolume() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    private void notifyPlaying(boolean playing) {
        if (renderListener != null) {
            renderListener.onIsPlayingChanged(playing);
        }
    }
}
