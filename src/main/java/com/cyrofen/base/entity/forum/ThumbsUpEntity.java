/*
 * Reuses Params.TaskReplyInfo for task_info, which is public and also has accessors; it stays null
 * when no task counted.
 */
package com.cyrofen.base.entity.forum;

/**
 * The answer to a like request; task_info is set when the like counted for a reward task.
 */
public class ThumbsUpEntity {
    public Params.TaskReplyInfo task_info;

    public Params.TaskReplyInfo getTask_info() {
        return task_info;
    }

    public void setTask_info(Params.TaskReplyInfo task_info) {
        this.task_info = task_info;
    }
}
