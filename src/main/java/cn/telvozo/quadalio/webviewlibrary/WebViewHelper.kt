/*
 * Shows a one-time, per-user confirmation dialog before an H5 page on a configured domain loads,
 * and builds the permission scene texts for H5 permission requests. showConfirmDialog reads the
 * domain configuration and the confirmed domains stored in MMKV. It then either runs the caller's
 * load or reload callback at once, or shows a dialog. The dialog's confirm button goes through
 * saveConfirmAndProceed, which saves the domain before running the callback. buildH5Auths merges
 * built-in URL-keyword scenes with the H5-declared list, and getSceneText picks one text from the
 * result.
 */
package cn.telvozo.quadalio.webviewlibrary

import android.view.View
import cn.telvozo.quadalio.wedgit.dialog.WhiteConfirmDialog
import com.cyrofen.base.entity.InitIndexEntity
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import com.tencent.mmkv.MMKV
import com.wangjing.utilslibrary.ActivityStack
import com.wangjing.utilslibrary.LogUtils
import account.UserSession

/**
 * H5权限方案配置助手：处理地址权限白名单确认引导逻辑
 */
class WebViewHelper {
    companion object {
        /**
         * 全局功能开关，控制是否启用域名确认功能
         */
        val isConfirmEnabled: Boolean
            get() = true
        
        /**
         * 显示域名确认弹窗
         * 检查当前URL是否在需要确认的域名列表中，如果是且未确认过，则显示弹窗
         *
         * @param reLoad 是否重新加载
         * @param url 完整URL
         * @param loadBlock 加载页面的回调
         * @param reloadBlock 重载页面的回调
         */
        fun showConfirmDialog(
            reLoad: Boolean,
            url: String,
            loadBlock: () -> Unit,
            reloadBlock: () -> Unit
        ) {
            // isConfirmEnabled always returns true, so only the login state decides this branch. A
            // logged-out user never sees the dialog and gets the callback at once.
            if (!isConfirmEnabled || !UserSession.getInstance().isLogin()) {
                // 功能关闭或未登录，直接执行加载回调
                if (reLoad) reloadBlock.invoke() else loadBlock.invoke()
                return
            }
            
            // 获取需要处理的域名列表
            val confirmDomains = BaseSettingUtils.getInstance().getWhiteDomainConfirmList()
            // Confirmed domains are stored per user under the key prefix plus the uid, so a domain
            // one account confirmed still prompts for another account.
            val mmkv = MMKV.defaultMMKV()
            // 获取已确认过的域名列表
            val hasConfirmList =
                mmkv.getStringSet("has_confirm_list_" + UserSession.getInstance().getUid(), HashSet())
            
            // 查找当前URL匹配的域名配置
            val needConfirm =
                confirmDomains.find {
                    // A config matches when its domain is a plain substring of the URL and is not
                    // in the confirmed set. A null set compares as not true, so the domain counts
                    // as unconfirmed. Only the first match is used.
                    url.contains(it.domain) && hasConfirmList?.contains(
                        it.domain
                    ) != true
                }
            
            if (needConfirm != null) {
                // 需要确认且未确认过，显示确认对话框
                val activity = ActivityStack.getTopActivity()
                // The dialog is attached to whichever activity is on top of ActivityStack at this
                // moment.
                val confirmDialog = WhiteConfirmDialog(activity)
                // 设置标题和内容
                confirmDialog.setTitleAndContent(
                    needConfirm.name,
                    needConfirm.content
                )
                
                // 保存变量供后续使用
                val finalNeedConfirm = needConfirm
                
                // 确认按钮点击处理
                confirmDialog.getConfirmView().setOnClickListener {
                    // Confirm saves the domain and then loads. Cancel, below, only dismisses, so
                    // on cancel neither loadBlock nor reloadBlock ever runs.
                    saveConfirmAndProceed(hasConfirmList,finalNeedConfirm, confirmDialog, reLoad, reloadBlock, loadBlock, it)
                }
                
                // 取消按钮点击处理
                confirmDialog.getCancelView()
                    .setOnClickListener { dismissDialog(confirmDialog, it) }
                // 显示对话框
                confirmDialog.show()
            } else {
                // 不需要确认，直接执行加载回调
                if (reLoad) reloadBlock.invoke() else loadBlock.invoke()
            }
        }
        
        /**
         * 保存确认状态并继续执行加载
         * 将用户确认过的域名保存到MMKV，并执行相应的加载回调
         */
        private fun saveConfirmAndProceed(
            hasConfirmList: MutableSet<String>?,
            finalNeedConfirm: InitIndexEntity.WhiteDomain.Confirm,
            confirmDialog: WhiteConfirmDialog,
            reLoad: Boolean,
            reloadBlock: () -> Unit,
            loadBlock: () -> Unit,
            it: View
        ) {
            // The domain is added to the set read in showConfirmDialog, and the whole set is
            // written back under the same per-user key. After that, showConfirmDialog's find skips
            // this domain and the page loads with no dialog.
            val confirmList = hasConfirmList!!.apply { add(finalNeedConfirm.domain) }
            MMKV.defaultMMKV().putStringSet(
             "has_confirm_list_" + UserSession.getInstance()
                    .getUid(), confirmList
            )
            confirmDialog.dismiss()
            if (reLoad) reloadBlock.invoke() else loadBlock.invoke()
        }
        
        /**
         * 关闭对话框
         */
        private fun dismissDialog(confirmDialog: WhiteConfirmDialog, it: View) {
            // Dismissing here ends the flow, and the pending load or reload callback is dropped.
            confirmDialog.dismiss()
        }

        /**
         * 生成 H5 权限场景列表：
         * 1) H5 未声明任何权限时，按 url 关键字添加内置场景
         * 2) 再追加 H5 声明的权限场景
         */
        fun buildH5Auths(url: String, list: List<InitIndexEntity.H5Auth>): List<InitIndexEntity.H5Auth> {
            val result = mutableListOf<InitIndexEntity.H5Auth>()
            // Built-in scenes are added only when H5 declared nothing. Each URL keyword is checked
            // on its own, so one URL can collect several groups: a URL containing both
            // authentication and xigua_hp&ac=my yields six entries.
            if (list.isNullOrEmpty()) {
                if (url.contains("authentication")) {
                    //查看商家/组织/企业认证-经营地址定位
                    result.add(InitIndexEntity.H5Auth().apply { auth = 0;scene = "商家/组织/企业认证获取经营地址定位" })
                    //查看商家/组织/企业认证-读取本地图片/视频
                    result.add(InitIndexEntity.H5Auth().apply { auth = 1 ;scene = "商家/组织/企业认证读取本地图片/视频"})
                    //查看商家/组织/企业认证-拍摄照片/视频
                    result.add(InitIndexEntity.H5Auth().apply { auth = 3 ;scene = "商家/组织/企业认证拍摄照片/视频"})
                    // 认证功能拍摄视频
                    result.add(InitIndexEntity.H5Auth().apply { auth = 2 ;scene = "认证功能拍摄视频"})
                }
                if (url.contains("xigua_hp&ac=my")) {
                    //设置名片时，上传图片读取本地图片
                    result.add(InitIndexEntity.H5Auth().apply { auth = 1 ;scene = "设置名片时读取本地图片"})
                    //设置名片时，上传图片拍摄图片
                    result.add(InitIndexEntity.H5Auth().apply { auth = 3 ;scene = "设置名片时拍摄图片"})
                }
                if (url.contains("id=xigua_hb&ac=mytx")|| url.contains("id=xigua_hp&ac=join")) {
                    //设置微信收款码时投入图片读取本地图片
                    result.add(InitIndexEntity.H5Auth().apply { auth = 1 ;scene = "设置微信收款码时读取本地图片"})
                    //设置微信收款码时投入图片拍摄图片
                    result.add(InitIndexEntity.H5Auth().apply { auth = 3 ;scene = "设置微信收款码读时拍摄图片"})
                }
            }

            // The result is either the built-in scenes alone or the declared list alone, never a
            // mix of both.
            result.addAll(list)
            LogUtils.log("WebViewHelper", "handlePermissionScene url=$url, H5声明${list.size}条, 解析结果${result.size}条: ${result.joinToString { "${it.auth}-${it.scene}" }}")
            return result
        }

        /**
         * 从权限场景列表中取出与 authType 匹配且场景文案非空的第一项文案。
         *
         * @param url 当前 H5 的完整 URL
         * @param list init 返回的 H5 权限声明，可为空
         * @param authType 权限类型
         * @return 场景文案，未匹配则空串
         */
        @JvmStatic
        fun getSceneText(url: String, list: List<InitIndexEntity.H5Auth>?, authType: Int): String {
            // A null list counts as empty, so the built-in scenes apply. The first entry with the
            // requested auth and a non-empty scene wins. Example: an authentication URL with no
            // declarations and authType 3 returns the third built-in text, the one for taking
            // photos or videos.
            val scene =  buildH5Auths(url, list ?: emptyList()).find {
                it.auth == authType && !it.scene.isNullOrEmpty()
            }
            return scene?.scene ?: ""
        }


    }
}
