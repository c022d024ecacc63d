/*
 * Runs the particle modifiers directly on a fresh Particle at chosen elapsed times and reads the
 * fields they write: alpha, scale and position. Each modifier is expected to interpolate between
 * its start and end values inside its time window, and to hold the start or end value outside it.
 */
package particles;

import static org.junit.Assert.assertEquals;

import cn.telvozo.quadalio.wedgit.leonids.Particle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleModifierTest {

    @Test
    public void alphaFadesInsideItsWindowAndHoldsOutside() {
        Particle particle = new Particle();
        AlphaModifier fade = new AlphaModifier(0, 255, 1000, 2000);
        fade.apply(particle, 500);
        assertEquals(0, particle.alpha);
        fade.apply(particle, 1500);
        // 1500 is halfway through the window 1000..2000, so 0 + 255 * 0.5 = 127.5, which ends up
        // as the int 127.
        assertEquals(127, particle.alpha);
        fade.apply(particle, 2500);
        assertEquals(255, particle.alpha);
    }

    @Test
    public void scaleGrowsInsideItsWindowAndHoldsOutside() {
        Particle particle = new Particle();
        ScaleModifier grow = new ScaleModifier(1f, 2f, 0, 500);
        grow.apply(particle, 250);
        assertEquals(1.5f, particle.scale, 0.0001f);
        grow.apply(particle, 900);
        assertEquals(2f, particle.scale, 0f);
    }

    @Test
    public void accelerationMovesAlongItsAngle() {
        Particle particle = new Particle();
        new AngularVelocityModifier(2f, 90f).apply(particle, 10);
        // An angle of 90 degrees puts all of the movement on y, so x stays at zero within the
        // tolerance.
        assertEquals(0f, particle.currentX, 0.001f);
        assertEquals(200f, particle.currentY, 0.001f);
    }
}
