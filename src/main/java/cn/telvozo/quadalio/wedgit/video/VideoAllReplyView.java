/*
 * The shown comment sits in one static field, shared by every panel and kept until it is replaced.
 * getCommentUsername reads the writer's name through it.
 */
package cn.telvozo.quadalio.wedgit.video;

import com.cyrofen.base.entity.pai.newpai.PaiReplyEntity;

/**
 * The panel with all replies of one video comment. The comment it shows is kept here for its reply
 * rows: a reply to the comment's own writer needs no "回复 name", and a deleted reply leaves the
 * comment's replies.
 */
public final class VideoAllReplyView {
    private static PaiReplyEntity parentComment;

    private VideoAllReplyView() {
    }

    public static void setParentComment(PaiReplyEntity comment) {
        parentComment = comment;
    }

    public static PaiReplyEntity getParentComment() {
        return parentComment;
    }

    /** The name of the comment's writer, or null. */
    public static String getCommentUsername() {
        // Returns null both when no comment is set and when the comment has no user.
        if (parentComment == null || parentComment.getUser() == null) {
            return null;
        }
        return parentComment.getUser().getUsername();
    }
}
