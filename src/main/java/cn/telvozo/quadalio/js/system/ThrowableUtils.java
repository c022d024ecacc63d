/*
 * Formats a throwable as a suffix for an error text, so a failure can be reported back as a plain
 * string.
 */
package cn.telvozo.quadalio.js.system;

/**
 * Puts an exception into words for an error report.
 */
public final class ThrowableUtils {

    private ThrowableUtils() {
    }

    /**
     * Appends the exception's class and message to the text and returns the whole text.
     */
    public static String appendMessage(Throwable t, StringBuilder text) {
        // Example: appending a NumberFormatException with message x to 'call failed' gives 'call
        // failed: NumberFormatException x'. A null message leaves just the class name.
        text.append(": ").append(t.getClass().getSimpleName());
        if (t.getMessage() != null) {
            text.append(" ").append(t.getMessage());
        }
        return text.toString();
    }
}
