/*
 * Sets up the storage directory, the two expected file names and the device ABI for extensions,
 * and keeps an ExtensionFactory for building ExtensionInfo objects. Construction reads
 * SdkLauncher.instance, so the launcher must exist first. Support, availability and the two info
 * getters are answered by JniLib1623898157.
 */
package com.galnolio.device;

import android.os.Build;

import com.bangcle.andJni.JniLib1623898157;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ExtensionManager {
    
    public static ExtensionManager instance;
    public final File dir;
    public final List<String> loadables;
    public final String abi;
    public final ExtensionFactory loader;

    public ExtensionManager() {
        // The directory sits beside the app's files directory, under the parent of getFilesDir(),
        // and its name is built from ".RiskStub" and the SDK version through StringUtil.
        String path = String.format("%s/%s", SdkLauncher.instance.context.getFilesDir().getParent(),
                StringUtil.createBuilder(".RiskStub").append(SdkLauncher.getSdkVersion()).toString());
        this.dir = new File(path);

        // If the directory neither exists nor can be created, the constructor still finishes
        // without throwing.
        if (!this.dir.isDirectory() && !this.dir.mkdirs()) {
            StringUtil.createBuilder("extension dir create failed ").append(this.dir.getAbsolutePath());
        }

        // Lists one dex name and one native-library name, both built with the SDK version,
        // matching the two-file rule in ExtensionLoader's constructor.
        this.loadables = Arrays.asList(new String[]{StringUtil.createBuilder("RiskStub").append(SdkLauncher.getSdkVersion()).append(".dex").toString(), StringUtil.createBuilder("libRiskStub").append(SdkLauncher.getSdkVersion()).append(".so").toString()});
        this.abi = Build.CPU_ABI;
        this.loader = new ExtensionFactory();
    }

    public static synchronized boolean isSupported() {
        return JniLib1623898157.cZ(53);
    }

    public final ExtensionInfo getDexInfo() {
        return (ExtensionInfo) JniLib1623898157.cL(this, 50);
    }

    public final ExtensionInfo getSoInfo() {
        return (ExtensionInfo) JniLib1623898157.cL(this, 51);
    }

    public final boolean isAvailable() {
        return JniLib1623898157.cZ(this, 52);
    }
}
