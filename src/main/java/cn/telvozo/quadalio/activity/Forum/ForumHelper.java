/*
 * A static forwarder: getPageSource returns whatever PageSourceUtils.getPageSource returns.
 */
package cn.telvozo.quadalio.activity.Forum;

/**
 * Forum helpers of the lists.
 */
public final class ForumHelper {

    private ForumHelper() {
    }

    /** The screen an action happens on, for the statistics (see PageSourceUtils). */
    public static String getPageSource() {
        return PageSourceUtils.getPageSource();
    }
}
