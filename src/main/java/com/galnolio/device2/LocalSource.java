/*
 * A ConfigSource over a directory on disk. verify requires the directory to exist, a non-empty
 * preference under key, and every listed name to exist as a file in that directory, and it stops
 * at the first failure with a reason. The description is that stored preference value, and reading
 * goes through a native call.
 */
package com.galnolio.device2;

import cn.telvozo.quadalio.activity.Chat.FileUtil;

import com.bangcle.andJni.JniLib1632994834;

import java.io.File;
import java.util.List;

public class LocalSource implements ConfigSource {
    public final String key;
    public final List<String> names;
    public final File dir;
    public String errorMessage;
    
    public LocalSource(final String path, final String key, final List<String> names) {
        this.dir = new File(path);
        this.key = key;
        this.names = names;
    }
    
    @Override
    public boolean verify() {
        if (!dir.exists()) {
            errorMessage = dir.getAbsolutePath() + " not exists";
            return false;
        }
        // PrefsStore.getString returns null for a missing or empty value, when storage is
        // disabled, and on any error, so each of these cases fails here.
        if (PrefsStore.getString(key, false) == null) {
            errorMessage = text.StringConcat.concat(new StringBuilder(), key, " not found at share preference");
            return false;
        }
        for (String s : names) {
            // Example: dir "/data/x" and name "a.jar" give "/data/x/a.jar".
            String s2 = String.format("%s/%s", new Object[]{dir.getAbsolutePath(), s});
            if (!FileUtil.fileExists(s2)) {
                errorMessage = s2 + " not exists";
                return false;
            }
        }
        return true;
    }
    
    @Override
    public String getDescription() {
        return PrefsStore.getString(key, false);
    }
    
    @Override
    public String getError() {
        return errorMessage;
    }
    
    @Override
    public byte[] read(final String s) {
        return (byte[]) JniLib1632994834.cL(this, s, 84);
    }
}
