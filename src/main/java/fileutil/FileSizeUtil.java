/*
 * Divides by 1024 until the value drops under 1024 or the unit reaches TB, then prints two
 * decimals with Locale.US.
 */
package fileutil;

import java.util.Locale;

/**
 * Human-readable file sizes.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // TB is the last unit, so 5 PB prints as 5120.00TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
