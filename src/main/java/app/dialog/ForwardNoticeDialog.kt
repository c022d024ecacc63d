/*
 * Turns a MessageDialog into a one-button notice whose body joins a fixed prefix with
 * AppConstants.paiName and whose button closes the dialog.
 */
package app.dialog

import android.content.Context
import app.config.AppConstants
import cn.telvozo.quadalio.activity.Chat.StringAppendUtil

/**
 * 转发提示对话框
 */
class ForwardNoticeDialog(context: Context) : MessageDialog(context) {
    
    /**
     * The MessageDialog constructor finishes before this block runs, so the inherited views
     * already exist here.
     */
    init {
        // 设置标题
        titleView.text = "提示"
        
        // 设置内容
        StringAppendUtil.appendAndShow(StringBuilder("发布成功后，原内容及评论转发至"), AppConstants.paiName, contentView)
        
        // 设置按钮
        confirmButton.text = "确定"
        
        // 设置按钮点击事件
        confirmButton.setOnClickListener {
            dismiss()
        }
    }
}
