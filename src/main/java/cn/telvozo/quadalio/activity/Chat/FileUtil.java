/*
 * Reports whether a file or directory exists at the given path.
 */
package cn.telvozo.quadalio.activity.Chat;

import java.io.File;

public final class FileUtil {
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
