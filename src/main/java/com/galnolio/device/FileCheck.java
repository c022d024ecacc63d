/*
 * Implements ExtensionLoader.Check with a path field that starts as null and is returned as is by
 * getPath; isValid is handed to JniLib1623898157.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

public class FileCheck implements ExtensionLoader.Check {
    public final ExtensionLoader extension;
    public String path;

    public FileCheck(ExtensionLoader extension) {
        this.extension = extension;
        this.path = null;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public boolean isValid() {
        return JniLib1623898157.cZ(this, 33);
    }
}
