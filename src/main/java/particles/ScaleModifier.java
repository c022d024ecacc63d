/*
 * Sets a particle's scale by time: startScale before startTime, endScale after endTime, and an
 * interpolated blend between them, linear by default.
 */
package particles;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.telvozo.quadalio.wedgit.leonids.Particle;

public class ScaleModifier implements ParticleModifier {

	public float startScale;
	public float endScale;
	public long startTime;
	public long endTime;
	public long duration;
	public float delta;
	public Interpolator interpolator;

	public ScaleModifier(float startScale, float endScale, long startTime, long endTime) {
		this(startScale, endScale, startTime, endTime, new LinearInterpolator());
	}

	public ScaleModifier(float startScale, float endScale, long startTime, long endTime, Interpolator interpolator) {
		this.startScale = startScale;
		this.endScale = endScale;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = endTime - startTime;
		this.delta = (endScale - startScale);
		this.interpolator = interpolator;
	}

	@Override
	public void apply(Particle particle, long miliseconds) {
		if (miliseconds < startTime) {
			particle.scale = startScale;
		} else if (miliseconds > endTime) {
			particle.scale = endScale;
		} else {
			// The 1.0f factor makes the division floating point; for example, scale 1 to 2 over
			// 0–400 ms at 100 ms gives 0.25 and, linearly, scale 1.25.
			float value = (miliseconds - startTime) * 1.0f / duration;
			value = interpolator.getInterpolation(value);
			particle.scale = startScale + value * delta;
		}
	}
}
