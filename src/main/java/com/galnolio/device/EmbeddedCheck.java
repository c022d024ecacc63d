/*
 * Implements ExtensionLoader.Check for an extension held in the given loader; both the path and
 * the validity answer come from JniLib1623898157.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

public class EmbeddedCheck implements ExtensionLoader.Check {
    public final ExtensionLoader extension;

    public EmbeddedCheck(ExtensionLoader extension) {
        this.extension = extension;
    }

    @Override
    public String getPath() {
        return (String) JniLib1623898157.cL(this, 31);
    }

    @Override
    public boolean isValid() {
        return JniLib1623898157.cZ(this, 32);
    }
}
