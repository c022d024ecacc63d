/*
 * Plain mutable holder with no logic. It starts fully opaque at natural size.
 */
package cn.telvozo.quadalio.wedgit.leonids;

/**
 * One particle of a particle effect: the state that the particle modifiers write each frame.
 */
public class Particle {

    public int alpha = 255;

    public float scale = 1f;

    public float currentX;

    public float currentY;
}
