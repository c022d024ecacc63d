/*
 * One static int is shared by all callers. It stays 0 until setTargetId runs and then keeps the
 * last value set.
 */
package cn.telvozo.quadalio.wedgit.video;

/** The comment list of a video post; its rows and reply rows act on the post targetId. */
public final class VideoCommentAdapter {
    private static int targetId;

    private VideoCommentAdapter() {
    }

    public static void setTargetId(int id) {
        targetId = id;
    }

    public static int getTargetId() {
        return targetId;
    }
}
