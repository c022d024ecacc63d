package com.cyrofen.base.wedgit;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An animation that rotates the view on the X, Y or Z axis between two specified angles.
 * This animation also adds a translation on the Z axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation {
    /**
     * Both angles are in degrees; applyTransformation interpolates linearly from fromDegrees to
     * toDegrees.
     */
    public final float fromDegrees;//起始角度
    public final float toDegrees;//终止角度
    public final float centerX;//x中心点
    public final float centerY;//y中心点
    public final float depth;//深度
    /**
     * With depth 0, as the axis constructor sets it, both directions produce no Z translation.
     */
    public final boolean reverse;//True to move on the Z axis from 0 to depth, false from depth to 0
    /**
     * Created in initialize, so applyTransformation must not run before the animation is
     * initialized.
     */
    public Camera camera;
    public int rotationAxis;
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    public static final int AXIS_Z = 2;

    /**
     * Read from the display metrics in both constructors; divides the perspective terms of the
     * matrix.
     */
    public float density = 1;


    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({AXIS_X, AXIS_Y, AXIS_Z})
    public @interface RotateType {

    }

    /**
     * Creates a new 3D rotation on the given axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around the given center, at a distance of 0 units
     * on the Z axis.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees   the end angle of the 3D rotation
     * @param centerX     the X center of the 3D rotation
     * @param centerY     the Y center of the 3D rotation
     * @param rotateType  the axis to rotate around
     * @param reverse     True if the translation should be reversed, false otherwise
     */
    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees,
                             float centerX, float centerY, boolean reverse, @RotateType int rotateType) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 0;
        this.reverse = reverse;
        // Any value outside the three AXIS constants falls back to the Y axis.
        switch (rotateType) {
            case AXIS_X: {
                rotationAxis = AXIS_X;
                break;
            }
            case AXIS_Y: {
                rotationAxis = AXIS_Y;
                break;
            }
            case AXIS_Z: {
                rotationAxis = AXIS_Z;
                break;
            }
            default: {
                rotationAxis = AXIS_Y;
                break;
            }
        }

        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Creates a new 3D rotation on the Y axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around the given center, with a translation on the Z axis.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees   the end angle of the 3D rotation
     * @param centerX     the X center of the 3D rotation
     * @param centerY     the Y center of the 3D rotation
     * @param depthZ      The depth of the center of the translation on the Z axis (where Z=0 is the screen surface)
     * @param reverse     True if the translation should be reversed, false otherwise
     */
    public Rotate3dAnimation(Context context, float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depthZ, boolean reverse) {
        // This constructor always rotates around Y and is the only one that gives a non-zero
        // depth.
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        depth = depthZ;
        this.reverse = reverse;
        this.rotationAxis = AXIS_Y;

        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean hasStarted() {
        return super.hasStarted();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A fresh Camera per initialize means re-running the animation starts from a clean camera
        // state.
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        final float fromDegrees = this.fromDegrees;
        // At interpolatedTime 0.5 a rotation from 0 to 90 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * 1.0f*interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        // save and restore bracket the translate and rotate so the camera returns to its untouched
        // state for the next frame.
        camera.save();
        // With depth 100 and interpolatedTime 0.25, reverse gives Z 25 and non-reverse gives Z 75.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        // An unknown axis value would leave only the Z translation; the constructors never store
        // one.
        switch (rotationAxis) {
            case AXIS_X: {
                camera.rotateX(degrees);
                break;
            }
            case AXIS_Y: {
                camera.rotateY(degrees);
                break;
            }
            case AXIS_Z: {
                camera.rotateZ(degrees);
                break;
            }
        }
        camera.getMatrix(matrix);
        camera.restore();
        // scale the perspective terms by the screen density
        float[] mValues = new float[9];
        matrix.getValues(mValues);
        // Entries 6 and 7 are the perspective row of the 3x3 matrix; on a density 3 screen they
        // shrink to a third.
        mValues[6] /= density;
        mValues[7] /= density;
        matrix.setValues(mValues);
        // Pre- and post-translating by the center makes the rotation pivot at centerX, centerY
        // instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
