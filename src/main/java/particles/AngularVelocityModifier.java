/*
 * Splits a speed and an angle in degrees into x and y parts, and moves the particle by them times
 * the square of the given milliseconds.
 */
package particles;

import cn.telvozo.quadalio.wedgit.leonids.Particle;

public class AngularVelocityModifier implements ParticleModifier {

    public float velocityX;
    public float velocityY;

    public AngularVelocityModifier(float speedMagnitide, float angle) {
        // Degrees to radians; for example, 90 degrees gives a cosine near 0 and a sine of 1, so
        // almost all the speed goes to y.
        angle = (float) (angle * 1.0f * Math.PI / 180);
        velocityX = (float) (speedMagnitide * 1.0f * Math.cos(angle));
        velocityY = (float) (speedMagnitide * 1.0f * Math.sin(angle));
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        particle.currentX += velocityX * miliseconds * miliseconds;
        particle.currentY += velocityY * miliseconds * miliseconds;
    }
}
