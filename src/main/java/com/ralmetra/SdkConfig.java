package com.ralmetra;

import com.bangcle.andJni.JniLib1628582523;

/**
 * Build constants are compile-time values, so code that reads them gets them inlined at build
 * time; a change here takes effect only after the readers are recompiled.
 */
public final class SdkConfig {
    // Current build type
    public static final String BUILD_TYPE = "release";

    // Package name
    public static final String PACKAGE_NAME = "com.ralmetra";

    // Current build number
    public static final int BUILD_NUMBER = 12;

    // Version name
    public static final String VERSION_NAME = "Android-SDK-1.6.2";

    public static final boolean DEBUG = false;

    /**
     * Constructor work is delegated to JniLib1628582523 with index 67.
     */
    public SdkConfig() {
        JniLib1628582523.cV(this, 67);
    }
}
