/*
 * Appends UTF-8 text to one log file through a single shared instance. It adds nothing itself,
 * such as newlines or timestamps.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A diagnostic log kept in the app's files folder (logs/app_log.txt); entries are appended.
 */
public final class FileLogUtils {
    private static final FileLogUtils INSTANCE = new FileLogUtils();

    private FileLogUtils() {
    }

    public static FileLogUtils getInstance() {
        return INSTANCE;
    }

    /** The log file. */
    public File getLogFile() {
        // Uses ActivityStack's context on every call, so the path is rebuilt each time and needs a
        // context to be present.
        Context context = ActivityStack.getContext();
        return new File(new File(context.getFilesDir(), "logs"), "app_log.txt");
    }

    /**
     * Synchronized so that concurrent writers cannot interleave bytes in the file. The parent
     * folder is created on demand before the file is opened in append mode.
     */
    public synchronized void write(String text) {
        File file = getLogFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // A log that cannot be written is skipped.
        }
    }
}
