/*
 * Describes one extension made of exactly one dex file and one native library in a directory, plus
 * a metadata entry. The constructor sorts the two files and prefixes each with the directory;
 * compareVersion weighs the two files' versions against another extension's. Loadable caches each
 * file check, and Check lets callers plug in where an entry is looked for. Most of the other
 * queries are handed to JniLib1623898157.
 */
package com.galnolio.device;

import com.bangcle.andJni.JniLib1623898157;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ExtensionLoader implements ExtensionInfo {

    public final String abi;
    public final SoFile dexFile;
    public boolean flag;
    public String errorMessage;
    public final DexFile metadata;
    public final SoFile soFile;
    public ExtensionSource source;
    public int state;
    public final String dir;
    public final String name;

    public ExtensionLoader(ExtensionSource source, String abi, String dir, String metadata, List<String> files, boolean flag, String name) {
        this.source = source;
        this.name = name;
        // dir must be assigned before the SoFile objects are built, because their constructor
        // reads ExtensionLoader.this.dir.
        this.dir = dir;
        this.abi = abi;
        // Exactly two entries are required; any other count, empty included, throws before any
        // file object exists.
        if (files.size() != 2) {
            throw new RuntimeException("invalid number of loadable files");
        }

        // If the first name does not end in ".dex", the second is taken as the dex file: for
        // ["libA.so", "A.dex"] i is 1, so dexFile is "A.dex" and soFile is "libA.so".
        int i = !files.get(0).endsWith(".dex") ? 1 : 0; // index of the dex file
        // Both files use SoFile, whose constructor accepts ".so" and ".dex" names; a name ending
        // in neither throws.
        this.dexFile = new SoFile(files.get(i), files.get(i));
        this.soFile = new SoFile(files.get(1 - i), files.get(1 - i));
        this.metadata = new DexFile(metadata);
        this.state = 0;
        this.flag = flag;
        this.errorMessage = null;
    }

    public boolean isInstalled() {
        return JniLib1623898157.cZ(this, 42);
    }

    public boolean isOptimized() {
        return JniLib1623898157.cZ(this, 44);
    }



    /**
     * Returns 10010 only when both version checks succeed and either version differs, in either
     * direction; everything else returns 10013. For example, this (so 3, dex 3) against another
     * (so 3, dex 2) gives 10010, while identical versions give 10013.
     */
    public int compareVersion(ExtensionInfo other) {
        if (!checkVersion("compare", 2)) {
            return 10013;
        }

        // An ExtensionInfo that is not an ExtensionLoader has no file versions to compare, so it
        // gets the same 10013 as a failed check.
        if (!(other instanceof ExtensionLoader)) {
            return 10013;
        }

        ExtensionLoader extension = (ExtensionLoader) other;

        int dexVer = this.dexFile.getVersion();
        int soVer = this.soFile.getVersion();
        int dexVerOther = extension.dexFile.getVersion();
        int soVerOther = extension.soFile.getVersion();

        String.format(Locale.CHINA, "Extension version comparing<%s>(so : %d, java : %d), <%s>(so : %d, java : %d)", this.name, soVer, dexVer, extension.name, soVerOther, dexVerOther);

        // A version of -1 from either file on either side makes the comparison inconclusive, so
        // 10013 is returned.
        if (dexVer == -1 || soVer == -1 || dexVerOther == -1 || soVerOther == -1) {
            return 10013;
        }

        if (dexVer == dexVerOther && soVer == soVerOther) {
            return 10013;
        }

        return 10010;
    }

    public boolean isLoadable() {
        return JniLib1623898157.cZ(this, 45);
    }

    public final boolean checkVersion(String action, int code) {
        return JniLib1623898157.cZ(this, action, code, 41);
    }

    public final boolean checkEntry(Check check, String entry, int code) {
        return JniLib1623898157.cZ(this, check, entry, code, 40);
    }

    public boolean isLocal() {
        return JniLib1623898157.cZ(this, 46);
    }

    public boolean isReady() {
        return JniLib1623898157.cZ(this, 47);
    }

    public void load() {
        JniLib1623898157.cV(this, 39);
    }

    public boolean isNewerThan(ExtensionInfo other) {
        return JniLib1623898157.cZ(this, other, 43);
    }

    public class DexFile extends Loadable {
        public final String dexName;
        public String dexHash;
        public JSONObject dexInfo;
        public String dexPath;

        /**
         * Only the name is set here; hash and info start null, and path is left at its default.
         */
        public DexFile(String metadata) {
            this.dexName = metadata;
            this.dexHash = null;
            this.dexInfo = null;
        }

        @Override
        public boolean check() {
            return JniLib1623898157.cZ(this, 34);
        }

    }

    public class SoFile extends Loadable {
        public final String soName;
        public String soAbi;
        public final String optDir;
        public String soPath;

        /**
         * The full name becomes "<dir>/<name>" and the opt directory "<dir>/.opt"; for dir
         * "/data/x" and "A.dex" that gives "/data/x/A.dex" and "/data/x/.opt".
         */
        public SoFile(String so, String name) {
            if (!name.endsWith(".so") && !name.endsWith(".dex")) {
                throw new RuntimeException("loadable name invalid : " + name);
            } else {
                this.soName = String.format("%s/%s", new Object[]{ExtensionLoader.this.dir, name});
                this.optDir = String.format("%s/%s", new Object[]{ExtensionLoader.this.dir, ".opt"});
                this.soAbi = so;
            }
        }

        @Override
        public boolean check() {
            return JniLib1623898157.cZ(this, 35);
        }

        public final boolean isOpt() {
            return JniLib1623898157.cZ(this, 37);
        }

        public int getVersion() {
            return JniLib1623898157.cI(this, 38);
        }

        public boolean isSameAs(SoFile soFile) {
            return JniLib1623898157.cZ(this, soFile, 36);
        }

    }

    /**
     * Base for per-file checks: subclasses supply check(), and callers read it through
     * getResult().
     */
    public static abstract class Loadable {
        public boolean loaded = false;
        public boolean result = false;

        public abstract boolean check();

        // runs the check once and caches its result
        public boolean getResult() {
            // loaded is set only after check() returns, so a check that throws caches nothing and
            // runs again on the next call, while a false result is cached like a true one.
            if (!this.loaded) {
                this.result = this.check();
                this.loaded = true;
            }
            return this.result;
        }
    }

    /**
     * Supplies a path and a validity test; checkEntry takes one, and EmbeddedCheck and FileCheck
     * implement it.
     */
    public interface Check {

        String getPath();

        boolean isValid();
    }
}
