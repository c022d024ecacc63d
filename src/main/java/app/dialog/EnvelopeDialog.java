package app.dialog;

import android.app.Activity;

import com.cyrofen.base.entity.forum.Params;
import com.cyrofen.base.entity.forum.ThumbsUpEntity;
import com.wangjing.utilslibrary.ActivityStack;

/**
 * The reward envelope after a like: when the like counted for a reward task (task_info), the
 * screen on top shows the task's title and progress.
 */
public final class EnvelopeDialog {

    private EnvelopeDialog() {
    }

    /** Shows the task of the answer, if it has one; returns the dialog shown, or null. */
    public static MessageDialog show(ThumbsUpEntity data) {
        Activity top = ActivityStack.getTopActivity();
        if (data == null || data.getTask_info() == null || top == null || top.isFinishing()) {
            return null;
        }
        Params.TaskReplyInfo task = data.getTask_info();
        MessageDialog dialog = new MessageDialog(top);
        String progress = task.total_num > 0 ? task.finish_num + "/" + task.total_num : "";
        String desc = task.desc == null ? "" : task.desc;
        dialog.showInfo(task.title == null ? "" : task.title, progress.isEmpty() ? desc : desc + " " + progress, "知道了");
        return dialog;
    }
}
