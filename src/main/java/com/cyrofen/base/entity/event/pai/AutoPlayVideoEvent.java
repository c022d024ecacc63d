/*
 * Holds one flag, false by default, so a sender turning auto-play on must call setAutoPlay(true).
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Posted on the app bus when the user turns video auto-play on or off.
 */
public class AutoPlayVideoEvent {

    private boolean autoPlay;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
