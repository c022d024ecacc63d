/*
 * A mutable bag of what a successful reply produced, built empty and filled through setters, so
 * every field stays null until its setter runs. The underscored getter and setter names mirror the
 * field names one to one.
 */
package com.cyrofen.base.entity.event.forum;

import com.cyrofen.base.entity.forum.Params;

/**
 * Posted after a reply to a thread was sent; tag is the thread id.
 */
public class ForumReplySuccessEvent {
    /**
     * Holds the thread id despite the generic name; receivers compare it to decide whether the
     * reply belongs to the thread they show.
     */
    private String tag;
    private String pid;
    private String replyContent;
    private String reply_username;
    private String reply_avatar;
    /**
     * A nested type of Params; null unless a sender calls setTask_reply_info.
     */
    private Params.TaskReplyInfo task_reply_info;

    public ForumReplySuccessEvent() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReply_username() {
        return reply_username;
    }

    public void setReply_username(String reply_username) {
        this.reply_username = reply_username;
    }

    public String getReply_avatar() {
        return reply_avatar;
    }

    public void setReply_avatar(String reply_avatar) {
        this.reply_avatar = reply_avatar;
    }

    public Params.TaskReplyInfo getTask_reply_info() {
        return task_reply_info;
    }

    public void setTask_reply_info(Params.TaskReplyInfo task_reply_info) {
        this.task_reply_info = task_reply_info;
    }
}
