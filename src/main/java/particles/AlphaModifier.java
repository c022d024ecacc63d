/*
 * Sets a particle's alpha by time: startAlpha before startTime, endAlpha after endTime, and an
 * interpolated blend between them, linear unless another Interpolator is passed.
 */
package particles;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.telvozo.quadalio.wedgit.leonids.Particle;

public class AlphaModifier implements ParticleModifier {
    public int startAlpha;
    public int endAlpha;
    public long startTime;
    public long endTime;
    public float duration;
    public float delta;
    public Interpolator interpolator;

    public AlphaModifier(int startAlpha, int endAlpha, long startTime, long endTime) {
        this(startAlpha, endAlpha, startTime, endTime, new LinearInterpolator());
    }

    public AlphaModifier(int startAlpha, int endAlpha, long startTime, long endTime, Interpolator interpolator) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startTime = startTime;
        this.endTime = endTime;
        // Precomputed once, so each apply call only scales delta by the interpolated fraction.
        this.duration = endTime - startTime;
        this.delta = (endAlpha - startAlpha);
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        if (miliseconds < startTime) {
            particle.alpha = startAlpha;
        } else if (miliseconds > endTime) {
            particle.alpha = endAlpha;
        } else {
            // The elapsed share of the window, from 0 to 1; for example, 255 to 0 over 1000–2000
            // ms at 1500 ms gives 0.5 and, linearly, alpha 127 after the int cast.
            float value = (miliseconds - startTime) * 1.0f / duration;
            value = interpolator.getInterpolation(value);
            particle.alpha = (int) (startAlpha + delta * value);
        }
    }
}
