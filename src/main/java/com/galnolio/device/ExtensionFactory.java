/*
 * Builds ExtensionInfo objects from an ABI or library name, a file list, metadata strings, a
 * directory and either an AssetManager or a path. Both overloads hand their arguments to
 * JniLib1623898157 and cast what comes back.
 */
package com.galnolio.device;

import android.content.res.AssetManager;

import com.bangcle.andJni.JniLib1623898157;

import java.util.List;

public class ExtensionFactory {

    public ExtensionInfo create(String abi, List<String> files, String info, String fileName, AssetManager assets, String dir) {
        return (ExtensionInfo) JniLib1623898157.cL(this, abi, files, info, fileName, assets, dir, 48);
    }

    public ExtensionInfo create(String soName, List<String> dex, String metaInf, String dexInf, String dir, String path) {
        return (ExtensionInfo) JniLib1623898157.cL(this, soName, dex, metaInf, dexInf, dir, path, 49);
    }


}
