/*
 * A ConfigSource backed by the app's packaged assets. verify opens the main file and then each
 * listed name once, only to prove they exist, and records the exception text in errorMessage on
 * the first failure. Names ending in ".so" are looked up under assetDir and other names at the
 * asset root. Description and reading are delegated to native calls.
 */
package com.galnolio.device2;

import android.content.res.AssetManager;

import com.bangcle.andJni.JniLib1632994834;

import java.io.InputStream;
import java.util.List;

public class AssetSource implements ConfigSource {
    public final List<String> fileNames;
    public final String assetDir;
    public final String fileName;
    public final AssetManager assets;
    /**
     * Written only by verify and stays null until a check fails.
     */
    public String errorMessage;
    
    public AssetSource(final AssetManager assets, final String apk, final String assetDir, final List<String> list) {
        this.assets = assets;
        this.assetDir = assetDir;
        this.fileName = apk;
        this.fileNames = list;
    }
    
    @Override
    public boolean verify() {
        // Tracks whichever stream is open at the moment, so the finally block can close it if an
        // open or close throws partway through.
        InputStream inputStream = null;
        try {
            InputStream open = assets.open(fileName);
            inputStream = open;
            open.close();
            inputStream = null;
            for (String s : fileNames) {
                if (s.endsWith(".so")) {
                    // Example: with assetDir "lib", the name "a.so" becomes "lib/a.so", while
                    // "x.dat" is opened exactly as given.
                    s = String.format("%s/%s", new Object[]{assetDir, s});
                }
                inputStream = assets.open(s);
                inputStream.close();
                inputStream = null;
            }
            return true;
        }
        catch (Exception ex) {
            // The loop stops at the first missing asset, so names after it are not checked.
            errorMessage = String.format("assets extension is invalid : %s", ex.getLocalizedMessage());
            return false;
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception ex3) {
                    // A failed close here overwrites any message the catch block already set.
                    errorMessage = String.format("assets extension is invalid : %s", ex3.getLocalizedMessage());
                }
            }
        }
    }
    
    @Override
    public String getDescription() {
        return (String) JniLib1632994834.cL(this, 79);
    }
    
    @Override
    public String getError() {
        return errorMessage;
    }
    
    @Override
    public byte[] read(final String fileName) {
        return (byte[]) JniLib1632994834.cL(this, fileName, 77);
    }
    
    public final byte[] readRaw(final String s) {
        return (byte[]) JniLib1632994834.cL(this, s, 78);
    }
}
