/*
 * Drives the shared PlayMedia3Util player for one render view. load stores the address and returns
 * this for chaining; start binds the view with FIT scaling and plays the stored address; release
 * frees the shared player.
 */
package liveutils;

import com.cyrofen.base.wedgit.playvideo.ExoRenderView;
import com.cyrofen.base.wedgit.playvideo.PlayMedia3Util;

/**
 * Plays a live stream or its recording in the page's render view: load names the address, start
 * plays it from the beginning.
 */
public class LivePlayer {
    private final ExoRenderView renderView;
    private String url;

    public LivePlayer(ExoRenderView renderView) {
        this.renderView = renderView;
    }

    public LivePlayer load(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        PlayMedia3Util.INSTANCE.bindView(renderView, ExoRenderView.ScaleType.FIT, true);
        PlayMedia3Util.INSTANCE.play(url, false);
    }

    public String getUrl() {
        return url;
    }

    public void release() {
        PlayMedia3Util.INSTANCE.release();
    }
}
