/*
 * Handles a request to report a barrage user's uid. It returns early when the uid is null or
 * belongs to the current user. Otherwise it opens a report dialog whose first button files a
 * report with the live id, room id, target uid and reporter uid, then dismisses the dialog.
 */
package cn.telvozo.quadalio.activity.live

import android.view.View
import account.UserSession
import cn.telvozo.quadalio.wedgit.PhotoChoiceDialog
import com.cyrofen.base.util.ReplyUtils
import com.wangjing.utilslibrary.LogUtils

/**
 * 弹幕用户举报事件处理器：目标不是当前用户时弹出举报对话框。
 */
class ReportDialogHandler(private val activity: LookLiveActivity) : (Int?) -> Unit {
    override fun invoke(element: Int?) {
        val uid = UserSession.getInstance().getUid()
        // A missing target, or one equal to the current user, returns early, so no one can
        // report themselves.
        if (element == null || uid == element) return
        LogUtils.d("current username$element")
        val reportDialog = PhotoChoiceDialog(activity.mContext)
        reportDialog.setTexts("举报", "")
        reportDialog.setClickListeners({
            ReplyUtils.report(
                activity.mContext,
                activity.liveBean?.data?.id ?: -1,
                activity.liveBean?.data?.room_id?.toInt() ?: -1,
                element,
                UserSession.getInstance().getUid()
            )
            reportDialog.dismiss()
        }, ::ignoreClick)
        reportDialog.show()
    }

    companion object {
        private fun ignoreClick(v: View) {}
    }
}
