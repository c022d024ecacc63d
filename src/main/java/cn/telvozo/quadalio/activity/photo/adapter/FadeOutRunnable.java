/*
 * Fades the cover view held by the given callback from opaque to transparent over 500 ms when run.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeOutRunnable implements Runnable {
    private final CoverFadeCallback callback;

    public FadeOutRunnable(CoverFadeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500L);
        callback.coverView.startAnimation(alphaAnimation);
        // Hiding right after starting the animation still lets the fade play, and the cover then
        // stays hidden.
        callback.coverView.setVisibility(View.INVISIBLE);

    }
}
