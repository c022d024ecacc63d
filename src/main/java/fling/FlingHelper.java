/*
 * Converts between fling speed and fling distance with the platform scroller's spline formula, so
 * a scroll can be given exactly the speed that stops at a chosen point. The two public methods are
 * inverses of each other and share the friction and physical coefficient.
 */
package fling;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * The distance a fling of a given speed travels, and the speed that travels a given distance, by
 * the same spline deceleration the platform's scrollers use (friction from ViewConfiguration).
 */
public class FlingHelper {
    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private final double physicalCoeff;
    private final float friction = ViewConfiguration.getScrollFriction();

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // Deceleration scale in pixels: gravity in m/s² times 39.37 inches per metre times pixels
        // per inch, which is 480 at density 3.
        physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    private double splineDeceleration(int velocity) {
        // Only the size of the velocity counts; a velocity of 0 gives log 0, minus infinity, and
        // so a fling distance of 0.
        return Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
    }

    /** Pixels travelled by a fling that starts at velocity (px/s). */
    public double getFlingDistance(int velocity) {
        double l = splineDeceleration(velocity);
        return friction * physicalCoeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    /** The start velocity (px/s) of a fling that travels distance pixels. */
    public int getVelocityByDistance(double distance) {
        double l = Math.log(distance / (friction * physicalCoeff)) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(l) * friction * physicalCoeff / INFLEXION));
    }
}
