/*
 * Paints a translucent white diagonal band over the children after they draw, its position driven
 * by a repeating 0 to 1 animator. startLightning builds that animator only when auto-run is on and
 * none is running; each frame stores progress and invalidates, and dispatchDraw turns progress
 * into the band's x. A progress of -1 is the idle state that stopLightning restores, so nothing is
 * painted.
 */
package cn.telvozo.quadalio.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout with a light streak that sweeps across it again and again (the splash ad's
 * "watch now" button). With auto-run on, the sweep starts when startLightning is called and stops
 * on stopLightning or when the view is detached.
 */
public class LightningConstraintLayout extends ConstraintLayout {

    private static final long SWEEP_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private boolean autoRun;
    /**
     * -1 means no sweep; values from 0 to 1 are positions within one pass.
     */
    private float progress = -1f;

    public LightningConstraintLayout(Context context) {
        this(context, null);
    }

    public LightningConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightningConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void startLightning() {
        // setAutoRun(true) has to come first, or the call does nothing; a sweep already running is
        // not restarted.
        if (!autoRun || (animator != null && animator.isRunning())) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopLightning() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it stops invalidating a view that is no longer attached.
        stopLightning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the streak lies on top of them.
        super.dispatchDraw(canvas);
        if (progress < 0 || getWidth() == 0) {
            return;
        }
        float band = getWidth() / 3f;
        // The band is a third of the width and travels from fully left of the view to its right
        // edge: on a 300px view band is 100, so x runs from -100 at progress 0 to 300 at progress
        // 1.
        float x = -band + (getWidth() + band) * progress;
        // The gradient runs from (x, 0) to (x + band, height), so the bright middle slants; CLAMP
        // keeps the transparent end colour outside it, so the full-size rect only tints the band.
        paint.setShader(new LinearGradient(x, 0, x + band, getHeight(),
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
