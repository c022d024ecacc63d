/*
 * Holds only the camera-use enum; the private constructor keeps the class from being instantiated.
 */
package com.cyrofen.base.business.photo;

/**
 * Settings of the in-app camera.
 */
public final class CameraConfig {

    private CameraConfig() {
    }

    /**
     * The features the camera is opened for.
     */
    public enum CAMERA_USE_MODE {
        /** Photos and videos for the dating album. */
        FRIEND
    }
}
