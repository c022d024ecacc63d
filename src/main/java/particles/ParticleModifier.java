/*
 * Contract for changing one particle's state from a time in milliseconds.
 */
package particles;

import cn.telvozo.quadalio.wedgit.leonids.Particle;

public interface ParticleModifier {
	public void apply(Particle particle, long miliseconds);
}
