/*
 * Keeps one bound ExoRenderView and forwards play, resume and release to it; with no view bound,
 * those calls do nothing. Binding another view replaces the old one without releasing it. release
 * clears both the view and the static playTag, so the next screen must bind again.
 */
package com.cyrofen.base.wedgit.playvideo;

/**
 * The app's one video player: it plays on the view last bound to it. playTag names the screen
 * that owns the player, so a screen releases it only while it is still its own.
 */
public final class PlayMedia3Util {

    public static final PlayMedia3Util INSTANCE = new PlayMedia3Util();

    /**
     * Static and never null: setPlayTag turns null into an empty string, and release also resets
     * it to empty.
     */
    public static String playTag = "";

    private ExoRenderView view;

    private PlayMedia3Util() {
    }

    public void bindView(ExoRenderView renderView, ExoRenderView.ScaleType scaleType, boolean keepScreenOn) {
        this.view = renderView;
        renderView.setScaleType(scaleType);
        renderView.setKeepScreenOn(keepScreenOn);
    }

    public void setPlayTag(String tag) {
        playTag = tag == null ? "" : tag;
    }

    public void play(String url, boolean loop) {
        if (view != null && url != null) {
            view.play(url, loop);
        }
    }

    public void resume() {
        if (view != null) {
            view.resume();
        }
    }

    public void release() {
        if (view != null) {
            view.release();
            view = null;
        }
        playTag = "";
    }
}
