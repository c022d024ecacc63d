/*
 * Steps from bytes to K, M and G by 1024, printing one decimal with Locale.ROOT, so the decimal
 * mark is always a dot.
 */
package fileformat;

import java.util.Locale;

/**
 * Writes a byte count for people: 512B, 1.5K, 2.3M, 1.1G.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes / 1024.0;
        if (value < 1024) {
            return String.format(Locale.ROOT, "%.1fK", value);
        }
        value /= 1024.0;
        if (value < 1024) {
            return String.format(Locale.ROOT, "%.1fM", value);
        }
        // Larger sizes stay in G: 2 TB gives 2048.0G.
        return String.format(Locale.ROOT, "%.1fG", value / 1024.0);
    }
}
