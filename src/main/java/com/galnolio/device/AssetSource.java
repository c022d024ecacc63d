/*
 * Reads an extension from the app's assets for the loading code that takes an ExtensionSource.
 * check() proves that the root entry and each listed file can be opened, and records the first
 * failure in error for getError(). Version lookup and byte reads are handed to JniLib1623898157.
 */
package com.galnolio.device;

import android.content.res.AssetManager;

import com.bangcle.andJni.JniLib1623898157;

import java.io.InputStream;
import java.util.List;

public class AssetSource implements ExtensionSource {
    public final String libDir;
    public final AssetManager assets;
    public final List<String> files;
    /**
     * Stays null until check() fails; it then holds the message of the failure that stopped the
     * scan.
     */
    public String error;
    public final String rootDir;

    public AssetSource(AssetManager assets, String root, String lib, List<String> files) {
        this.assets = assets;
        this.libDir = lib;
        this.rootDir = root;
        this.files = files;
    }

    @Override
    public String getError() {
        return this.error;
    }

    // checks that every extension file can be opened from the assets
    @Override
    public boolean check() {
        InputStream is = null;

        try {
            is = this.assets.open(this.rootDir);
            is.close();
            is = null;

            for (String file : this.files) {
                is = this.assets.open(file.endsWith(".so") ? String.format("%s/%s", this.libDir, file) : file);
                is.close();
                is = null;
            }

            return true;

        } catch (Exception e) {
            // Only the first failure is recorded, because the exception ends the scan and the
            // method returns false.
            this.error = String.format("assets extension is invalid : %s", e.getLocalizedMessage());
        } finally {
            // The stream is non-null here only when an exception came between an open and its
            // close, so this closes that one leftover stream.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    this.error = String.format("assets extension is invalid : %s", e.getLocalizedMessage());
                }
            }
        }

        return false;
    }

    @Override
    public String getVersion() {
        return (String) JniLib1623898157.cL(this, 56);
    }

    @Override
    public byte[] readBytes(String filename) {
        return (byte[]) JniLib1623898157.cL(this, filename, 54);
    }

    public final byte[] readAssetBytes(String filename) {
        return (byte[]) JniLib1623898157.cL(this, filename, 55);
    }
}
