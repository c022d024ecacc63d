/*
 * Playback needs three things: a start request from startPlayback, a path from setVideoPath, and a
 * Surface created in onSurfaceTextureAvailable. openVideo runs from startPlayback and from surface
 * creation, and does nothing until all three are present and no player exists. It then prepares a
 * new MediaPlayer asynchronously, starts it once prepared, and forwards each player event to the
 * optional MediaPlayerCallback. Completion, errors, stopPlayback, surface destruction and
 * detaching all release the player. Only stopPlayback, including when it is reached from
 * completion or errors, fires the stop callback.
 */
package cn.telvozo.quadalio.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video file on a TextureView with a MediaPlayer. Playback starts once both the path is
 * set and the surface exists; the start callback fires when it plays, the stop callback when it
 * ends or is stopped.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        boolean onError(MediaPlayer mp, int what, int extra);

        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface VideoPlayStopCallback {
        void onStopCallback();
    }

    public interface VideoPlayStartCallback {
        void onStartCallback();
    }

    /**
     * Non-null from openVideo until release. It also acts as the guard that prevents a second
     * player from being built.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * Cleared by stopPlayback and on detach, so a surface appearing later does not start playback
     * by itself.
     */
    private boolean startRequested;
    private MediaPlayerCallback mediaPlayerCallback;
    private VideoPlayStopCallback stopCallback;
    private VideoPlayStartCallback startCallback;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.mediaPlayerCallback = callback;
    }

    public void setVideoPlayStopCallback(VideoPlayStopCallback callback) {
        this.stopCallback = callback;
    }

    public void setVideoPlayStartCallback(VideoPlayStartCallback callback) {
        this.startCallback = callback;
    }

    /**
     * A null path forgets the video.
     */
    public void setVideoPath(String path) {
        // Setting the path does not open anything, so it must be set before startPlayback or
        // before the surface appears.
        this.videoPath = path;
    }

    public void startPlayback() {
        startRequested = true;
        openVideo();
    }

    public void stopPlayback() {
        startRequested = false;
        // True whenever a player existed, prepared or not, so stopping during preparation still
        // fires the stop callback.
        boolean wasPlaying = mediaPlayer != null;
        release();
        if (wasPlaying && stopCallback != null) {
            stopCallback.onStopCallback();
        }
    }

    private void openVideo() {
        if (!startRequested || surface == null || videoPath == null || mediaPlayer != null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // Assigned before the try so that stopPlayback in the catch releases this same player.
        mediaPlayer = player;
        try {
            player.setSurface(surface);
            player.setDataSource(videoPath);
            player.setOnPreparedListener(mp -> {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onPrepared(mp);
                }
                // Playback starts only after the callback's onPrepared has run, and the start
                // callback follows it.
                mp.start();
                if (startCallback != null) {
                    startCallback.onStartCallback();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onCompletion(mp);
                }
                // Releases the player and fires the stop callback, so a finished video does not
                // repeat.
                stopPlayback();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onError(mp, what, extra);
                }
                stopPlayback();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.setOnInfoListener((mp, what, extra) ->
                    mediaPlayerCallback != null && mediaPlayerCallback.onInfo(mp, what, extra));
            player.setOnBufferingUpdateListener((mp, percent) -> {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onBufferingUpdate(mp, percent);
                }
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.onVideoSizeChanged(mp, width, height);
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            if (mediaPlayerCallback != null) {
                // Failures while setting the surface or data source are reported as an unknown
                // error with extra 0 before the player is released.
                mediaPlayerCallback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            stopPlayback();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            // The player is reset and released, then the field is nulled so openVideo can build a
            // fresh one.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wraps the new texture. openVideo then starts only if startPlayback has already been
        // requested.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released here without firing the stop callback.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the request, so after reattaching, playback needs a fresh startPlayback.
        startRequested = false;
        release();
    }
}
