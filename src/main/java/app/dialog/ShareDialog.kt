/*
 * Bottom-anchored share dialog with two horizontal lists: share targets from ShareDialogAdapter
 * and custom action items from CusShareManagerAdapter, whose list the nested Builder assembles
 * from boolean flags. The Builder picks a list layout by its from value and then constructs the
 * dialog. The init block creates one Handler and gives it to both adapters, so their item messages
 * come back to it. It forwards each known message code to callBack and then always dismisses the
 * dialog. The show methods load an ad when the settings list is non-empty, configure the adapters
 * with the current hide flags, and show only while the host activity is still running.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrofen.base.entity.CusShareEntity
import com.cyrofen.base.entity.webview.LocalShareEntity
import com.cyrofen.base.entity.webview.ShareEntity
import com.cyrofen.base.util.GDTUtils
import com.cyrofen.base.util.ShareHelper
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import com.cyrofen.base.wedgit.share.CusShareManagerAdapter
import com.cyrofen.base.wedgit.share.ShareCallBack
import com.cyrofen.base.wedgit.share.ShareDialogAdapter
import com.wangjing.base.R
import com.wangjing.utilslibrary.ScreenUtils
import webview.IWebView
import java.util.Random

/**
 * Dialog for showing a share panel which contain share items as well as customized
 * items, such as 收藏, 编辑 etc.
 */
class ShareDialog private constructor(private val builder: Builder) : Dialog(
    builder.context, R.style.DialogTheme
) {
    /**
     * Same context the Builder was created with, used for inflation, screen width and ad loading.
     */
    private val context: Context = builder.context

    /**
     * Created in init before either adapter, and both adapters receive this instance; assigning a
     * new Handler later does not change the one they already hold.
     */
    var handler: Handler
    private val shareRecyclerView: RecyclerView
    private val forumRecyclerView: RecyclerView
    private val cancelButton: Button
    private val adContainer: FrameLayout
    private val shareDialogAdapter: ShareDialogAdapter
    private val cusShareManagerAdapter: CusShareManagerAdapter
    /**
     * Read only when a show method runs and passed to shareDialogAdapter, so it must be set before
     * showing to have any effect.
     */
    private var hideOpenInBrowser = false
    private var hideSharePlat = false
    /**
     * May stay null; messages are then still handled and the dialog still closes, but nobody is
     * notified.
     */
    var callBack: ShareCallBack? = null
    /**
     * Assigned as the last step of init, so it is ready once the constructor returns; the show
     * methods rely on this when picking an ad index.
     */
    private val random: Random
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Replaces the Builder's list reference and hands the new list to the adapter, so later
     * Builder repopulation works on this list.
     */
    fun setShareItems(shareItems: MutableList<CusShareEntity>?) {
        builder.cusShareItems = shareItems
        cusShareManagerAdapter.setData(shareItems)
    }

    fun setHideOpenInBrowser(hideOpenInBrowser: Boolean) {
        this.hideOpenInBrowser = hideOpenInBrowser
    }

    /**
     * Hiding the platforms also turns off the copy flag, and showing them turns it back on. The
     * custom list is then rebuilt with only copy and refresh, which drops any items an earlier
     * build added.
     */
    fun setHideSharePlat(hideSharePlat: Boolean) {
        this.hideSharePlat = hideSharePlat
        if (hideSharePlat) {
            builder.updateCopy(false)
        } else {
            builder.updateCopy(true)
        }
        // Clears and refills builder.cusShareItems in place; no adapter notify happens in this
        // method.
        builder.populateCopyRefresh()
    }

    /**
     * Rebuilds the whole common list from the Builder's current flags, so any manual changes made
     * through setShareItems on that list are lost.
     */
    fun setRemarkNameEnabled(hasRemarkName: Boolean) {
        builder.updateRemarkName(hasRemarkName)
        builder.populateCommonItems()
    }

    fun setWebView(iWebView: IWebView?) {
        cusShareManagerAdapter.webView = iWebView
    }

    /**
     * A null activity or one that is finishing leaves the dialog hidden without any error, which
     * avoids showing a window over a closing activity.
     */
    fun showIfActivityAlive() {
        if (ShareHelper.getActivity(getContext()) != null) {
            val activity = ShareHelper.getActivity(
                getContext()
            )
            if (!activity!!.isFinishing) {
                this.show()
            }
        }
    }

    /**
     * Shows the dialog for a web share with local mode off. No bitmap is passed, and the final
     * flag given to the share adapter is false.
     */
    fun showShareDialog(shareEntity: ShareEntity?) {
        // The ad slot stays GONE from init when the settings list is null or empty.
        if (BaseSettingUtils.getInstance().getShareAdList() != null && BaseSettingUtils.getInstance().getShareAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            val size = BaseSettingUtils.getInstance().getShareAdList().size
            // nextInt(size) returns a value in 0 until size, so with 3 ads the index is 0, 1 or 2;
            // size is greater than zero here because of the check above.
            val index = random.nextInt(size)
            GDTUtils.loadAd(
                context, adContainer, "3",
                BaseSettingUtils.getInstance().getShareAdList().get(index),
                true, 9.0f
            )
        }
        shareDialogAdapter.setShareEntity(
            shareEntity,
            null,
            hideOpenInBrowser,
            hideSharePlat,
            false
        )
        // Turns local mode off on the custom-item adapter, reversing an earlier showShareWithLocal
        // call on this same dialog.
        cusShareManagerAdapter.setLocalMode(false)
        showIfActivityAlive()
    }

    /**
     * Builds the local entity from the share entity's webviewUrl and shareWord, so those two
     * fields are what the custom items receive.
     */
    fun showShareWithBitmap(shareEntity: ShareEntity, bitmap: Bitmap?) {
        showShare(
            shareEntity,
            LocalShareEntity(shareEntity.webviewUrl, shareEntity.shareWord),
            bitmap
        )
    }

    /**
     * Same ad step as showShareDialog, but it sends the bitmap through the share adapter and sets
     * localShareEntity without changing local mode.
     */
    fun showShare(
        shareEntity: ShareEntity?,
        localShareEntity: LocalShareEntity?,
        bitmap: Bitmap?
    ) {
        if (BaseSettingUtils.getInstance().getShareAdList() != null && BaseSettingUtils.getInstance().getShareAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            val size = BaseSettingUtils.getInstance().getShareAdList().size
            val index = random.nextInt(size)
            GDTUtils.loadAd(
                context, adContainer, "3",
                BaseSettingUtils.getInstance().getShareAdList().get(index),
                true, 9.0f
            )
        }
        shareDialogAdapter.setShareEntityWithBitmap(
            shareEntity,
            bitmap,
            hideOpenInBrowser,
            hideSharePlat
        )
        // Changing this property does not refresh the list by itself, so the next line redraws it.
        cusShareManagerAdapter.localShareEntity = localShareEntity
        cusShareManagerAdapter.notifyDataSetChanged()
        showIfActivityAlive()
    }

    /**
     * Stores both hide flags on the dialog, where they stay for later show calls, and then uses
     * the normal showShare path.
     */
    fun showShareWithOptions(
        hideOpenInBrowser: Boolean,
        hideSharePlat: Boolean,
        shareEntity: ShareEntity?,
        localShareEntity: LocalShareEntity?,
        bitmap: Bitmap?
    ) {
        // Unlike setHideSharePlat, this does not change the copy item or rebuild the custom list.
        this.hideOpenInBrowser = hideOpenInBrowser
        this.hideSharePlat = hideSharePlat
        showShare(shareEntity, localShareEntity, bitmap)
    }

    /**
     * Turns local mode on and passes true as the final share-adapter flag; this method configures
     * the adapters but does not call show.
     */
    fun showShareWithLocal(
        shareEntity: ShareEntity?,
        localShareEntity: LocalShareEntity?
    ) {
        if (BaseSettingUtils.getInstance().getShareAdList() != null && BaseSettingUtils.getInstance().getShareAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE) //启用广告位
            //size 为集合的大小
            val size = BaseSettingUtils.getInstance().getShareAdList().size
            val index = random.nextInt(size) //在0-size间产生一个随机数
            GDTUtils.loadAd(
                context, adContainer, "3",
                BaseSettingUtils.getInstance().getShareAdList().get(index),
                true, 9.0f
            )
        }
        shareDialogAdapter.setShareEntity(
            shareEntity,
            null,
            hideOpenInBrowser,
            hideSharePlat,
            true
        )
        // The entity must be in place before local mode is turned on, so the adapter already has
        // it when that mode starts.
        cusShareManagerAdapter.localShareEntity = localShareEntity
        cusShareManagerAdapter.setLocalMode(true)
    }

    /**
     * Collects item flags through chained setters; from decides which list layout build() and
     * buildWithPost() produce. Every builder method that populates items mutates cusShareItems in
     * place.
     */
    class Builder(
        val context: Context,
        @JvmField val from: Int
    ) {
        /**
         * Starts as an empty list. If withCusShareItems sets it to null, every clear and add here
         * is skipped through ?. and the dialog's adapter gets null.
         */
        var cusShareItems: MutableList<CusShareEntity>? = ArrayList<CusShareEntity>()
        /**
         * All flags default to false. hasMakePoster, hasOrder and hasJumpPage have no setter here
         * and stay false, so buildPostList never adds those items.
         */
        private var hasManage = false
        private var hasRemoveFan = false
        private var hasDelete = false
        private var hasEdit = false
        private var hasAddSharePacket = false
        private var hasPacketRecord = false
        private var hasCollect = false
        private var hasRemarkName = false
        private var hasBlackList = false
        private var hasCopy = false
        private var hasRefresh = false
        private var hasReport = false
        private var hasSavePhoto = false
        private var hasViewMaster = false
        private var hasOrder = false
        private var hasJumpPage = false
        private var hasMakePoster = false

        fun setHasRefresh(hasRefresh: Boolean): Builder {
            this.hasRefresh = hasRefresh
            return this
        }

        fun setHasRemarkName(hasRemarkName: Boolean): Builder {
            this.hasRemarkName = hasRemarkName
            return this
        }

        /**
         * Unlike the setHas... methods this returns nothing; the dialog uses it through
         * setRemarkNameEnabled before rebuilding the list.
         */
        fun updateRemarkName(remarkName: Boolean) {
            hasRemarkName = remarkName
        }

        fun isRemarkNameEnabled(): Boolean {
            return hasRemarkName
        }

        fun setHasRemoveFan(removeFan: Boolean): Builder {
            hasRemoveFan = removeFan
            return this
        }

        /**
         * 设置举报.
         *
         * @param hasReport hasReport
         * @return Builder
         */
        fun setHasReport(hasReport: Boolean): Builder {
            this.hasReport = hasReport
            return this
        }

        fun setHasSavePhoto(hasSavePhoto: Boolean): Builder {
            this.hasSavePhoto = hasSavePhoto
            return this
        }

        fun setHasViewMaster(hasViewMaster: Boolean): Builder {
            this.hasViewMaster = hasViewMaster
            return this
        }

        /*
        * 是否有管理项
        * */
        fun setHasManage(manager: Boolean): Builder {
            hasManage = manager
            return this
        }

        /**
         * Example: from = 0 gives the manager list, from = 3 gives copy and refresh only, and from
         * = 8 keeps cusShareItems exactly as supplied. Any other value, such as 5, gives the
         * common list.
         */
        fun build(): ShareDialog {
            when (from) {
                3 -> {
                    return buildMinimal()
                }

                0 -> {
                    return buildManagerList()
                }

                // No population step, so the dialog shows whatever list withCusShareItems set, or
                // the default empty list.
                8 -> {
                    return ShareDialog(this)
                }

                else -> {
                    return buildWithCommonItems()
                }
            }
        }

        /**
         * Matches build() except that from = 0 with specialPost true uses the fully flag-driven
         * post list.
         */
        fun buildWithPost(specialPost: Boolean): ShareDialog {
            when (from) {
                3 -> {
                    return buildMinimal()
                }

                0 -> {
                    return if (specialPost) {
                        buildPostList()
                    } else {
                        buildManagerList()
                    }
                }

                8 -> {
                    return ShareDialog(this)
                }

                else -> {
                    return buildWithCommonItems()
                }
            }
        }

        fun buildWithCommonItems(): ShareDialog {
            populateCommonItems()
            return ShareDialog(this)
        }

        /*
        * 管理分享弹层
        * */
        fun buildManagerList(): ShareDialog {
            // Clears first so that a second build on the same Builder does not duplicate entries.
            // The optional items come first, and then seven fixed items are appended whatever
            // their flags say.
            cusShareItems?.clear()
            if (hasManage) {
                cusShareItems?.add(createShareEntity("manage"))
            }
            if (hasRemoveFan) {
                cusShareItems?.add(createShareEntity("removefan"))
            }
            if (hasMakePoster) {
                cusShareItems?.add(createShareEntity("make_poster"))
            }
            if (hasDelete) {
                cusShareItems?.add(createShareEntity("delete"))
            }
            if (hasEdit) {
                cusShareItems?.add(createShareEntity("edit"))
            }
            if (hasAddSharePacket) {
                cusShareItems?.add(createShareEntity("add_share_packet"))
            }
            if (hasPacketRecord) {
                cusShareItems?.add(createShareEntity("packet_record"))
            }
            // These seven are added unconditionally, so hasCollect, hasCopy, hasRefresh, hasReport
            // and the other matching flags do not affect this layout.
            cusShareItems?.add(createShareEntity("collect"))
            cusShareItems?.add(createShareEntity("view_master"))
            cusShareItems?.add(createShareEntity("jump_page"))
            cusShareItems?.add(createShareEntity("report"))
            cusShareItems?.add(createShareEntity("order"))
            cusShareItems?.add(createShareEntity("copy"))
            cusShareItems?.add(createShareEntity("refresh"))
            return ShareDialog(this)
        }

        /*
        * 分享帖子弹层
        * */
        fun buildPostList(): ShareDialog {
            // Same order as buildManagerList, but every item, including collect through refresh,
            // is added only when its flag is set. With all flags false, the list ends up empty.
            cusShareItems?.clear()
            if (hasManage) {
                cusShareItems?.add(createShareEntity("manage"))
            }
            if (hasRemoveFan) {
                cusShareItems?.add(createShareEntity("removefan"))
            }
            if (hasMakePoster) {
                cusShareItems?.add(createShareEntity("make_poster"))
            }
            if (hasDelete) {
                cusShareItems?.add(createShareEntity("delete"))
            }
            if (hasEdit) {
                cusShareItems?.add(createShareEntity("edit"))
            }
            if (hasAddSharePacket) {
                cusShareItems?.add(createShareEntity("add_share_packet"))
            }
            if (hasPacketRecord) {
                cusShareItems?.add(createShareEntity("packet_record"))
            }
            if (hasCollect) {
                cusShareItems?.add(createShareEntity("collect"))
            }
            if (hasViewMaster) {
                cusShareItems?.add(createShareEntity("view_master"))
            }
            if (hasJumpPage) {
                cusShareItems?.add(createShareEntity("jump_page"))
            }
            if (hasReport) {
                cusShareItems?.add(createShareEntity("report"))
            }
            if (hasOrder) {
                cusShareItems?.add(createShareEntity("order"))
            }
            if (hasCopy) {
                cusShareItems?.add(createShareEntity("copy"))
            }
            if (hasRefresh) {
                cusShareItems?.add(createShareEntity("refresh"))
            }
            return ShareDialog(this)
        }

        /*
        * 极简分享弹层
        * */
        fun buildMinimal(): ShareDialog {
            // Example: hasCopy true and hasRefresh false leaves the list with one item, copy.
            populateCopyRefresh()
            return ShareDialog(this)
        }

        /**
         * The list is used as given rather than copied, so later population calls clear and refill
         * the caller's own list.
         */
        fun withCusShareItems(cusShareItems: MutableList<CusShareEntity>?): Builder {
            this.cusShareItems = cusShareItems
            return this
        }

        fun setHasAddSharePacket(hasAddSharePacket: Boolean): Builder {
            this.hasAddSharePacket = hasAddSharePacket
            return this
        }

        fun setHasBlackList(hasBlackList: Boolean): Builder {
            this.hasBlackList = hasBlackList
            return this
        }

        fun setHasCollect(hasCollect: Boolean): Builder {
            this.hasCollect = hasCollect
            return this
        }

        fun setHasCopy(hasCopy: Boolean): Builder {
            this.hasCopy = hasCopy
            return this
        }

        fun updateCopy(copy: Boolean) {
            hasCopy = copy
        }

        fun isCopyEnabled(): Boolean {
            return hasCopy
        }

        fun setHasDelete(hasDelete: Boolean): Builder {
            this.hasDelete = hasDelete
            return this
        }

        fun setHasEdit(hasEdit: Boolean): Builder {
            this.hasEdit = hasEdit
            return this
        }

        fun setHasJumpPage(hasJumpPage: Boolean): Builder {
            this.hasJumpPage = hasJumpPage
            return this
        }

        fun setHasMakePoster(hasMakePoster: Boolean): Builder {
            this.hasMakePoster = hasMakePoster
            return this
        }

        fun setHasOrder(hasOrder: Boolean): Builder {
            this.hasOrder = hasOrder
            return this
        }

        fun setHasPacketRecord(hasPacketRecord: Boolean): Builder {
            this.hasPacketRecord = hasPacketRecord
            return this
        }

        /**
         * type must be one of the keys below. Any other string leaves the lateinit variable
         * unassigned, and the return then throws UninitializedPropertyAccessException.
         */
        fun createShareEntity(type: String): CusShareEntity {
            lateinit var shareEntity: CusShareEntity
            // For every key the entity's first argument equals the key itself, which is the same
            // string the builder methods pass in.
            when (type) {
                "delete" -> {
                    shareEntity = CusShareEntity("delete", "删除", null, null)
                }

                "copy" -> {
                    shareEntity = CusShareEntity("copy", "复制", null, null)
                }

                "edit" -> {
                    shareEntity = CusShareEntity("edit", "编辑", null, null)
                }

                "collect" -> {
                    shareEntity = CusShareEntity("collect", "收藏", null, null)
                }

                "add_share_packet" -> {
                    shareEntity = CusShareEntity("add_share_packet", "加分享红包", null, null)
                }

                "refresh" -> {
                    shareEntity = CusShareEntity("refresh", "刷新", null, null)
                }

                "removefan" -> {
                    shareEntity = CusShareEntity("removefan", "移除粉丝", null, null)
                }

                "blacklist" -> {
                    shareEntity = CusShareEntity("blacklist", "", null, null)
                }

                "report" -> {
                    shareEntity = CusShareEntity("report", "举报", null, null)
                }

                "jump_page" -> {
                    shareEntity = CusShareEntity("jump_page", "跳页", null, null)
                }

                "order" -> {
                    shareEntity = CusShareEntity("order", "", null, null)
                }

                "make_poster" -> {
                    shareEntity = CusShareEntity("make_poster", "生成海报", null, null)
                }

                "save_photo" -> {
                    shareEntity = CusShareEntity("save_photo", "保存至相册", null, null)
                }

                "remark_name" -> {
                    shareEntity = CusShareEntity("remark_name", "设置备注名", null, null)
                }

                "view_master" -> {
                    shareEntity = CusShareEntity("view_master", "只看楼主", null, null)
                }

                "manage" -> {
                    shareEntity = CusShareEntity("manage", "管理操作", null, null)
                }

                "packet_record" -> {
                    shareEntity = CusShareEntity("packet_record", "红包记录", null, null)
                }
            }
            return shareEntity
        }

        /**
         * Order is manage, removefan, make_poster, delete, add_share_packet, packet_record,
         * collect, save_photo, remark_name, report, copy, refresh, blacklist. Example: only
         * hasManage and hasReport set gives manage, report, copy.
         */
        fun populateCommonItems() {
            cusShareItems?.clear()
            if (hasManage) {
                cusShareItems?.add(createShareEntity("manage"))
            }
            if (hasRemoveFan) {
                cusShareItems?.add(createShareEntity("removefan"))
            }
            if (hasMakePoster) {
                cusShareItems?.add(createShareEntity("make_poster"))
            }
            if (hasDelete) {
                cusShareItems?.add(createShareEntity("delete"))
            }
            if (hasAddSharePacket) {
                cusShareItems?.add(createShareEntity("add_share_packet"))
            }
            if (hasPacketRecord) {
                cusShareItems?.add(createShareEntity("packet_record"))
            }
            if (hasCollect) {
                cusShareItems?.add(createShareEntity("collect"))
            }
            if (hasSavePhoto) {
                cusShareItems?.add(createShareEntity("save_photo"))
            }
            if (hasRemarkName) {
                cusShareItems?.add(createShareEntity("remark_name"))
            }
            if (hasReport) {
                cusShareItems?.add(createShareEntity("report"))
            }
            // Copy is the only unconditional item in this layout; the hasCopy flag is not
            // consulted here.
            cusShareItems?.add(createShareEntity("copy"))
            if (hasRefresh) {
                cusShareItems?.add(createShareEntity("refresh"))
            }
            if (hasBlackList) {
                cusShareItems?.add(createShareEntity("blacklist"))
            }
        }

        /**
         * Builds the two items directly instead of through createShareEntity, with the same keys
         * and labels.
         */
        fun populateCopyRefresh() {
            cusShareItems?.clear()
            if (hasCopy) {
                val copy = CusShareEntity("copy", "复制", null, null)
                cusShareItems?.add(copy)
            }
            if (hasRefresh) {
                val refresh = CusShareEntity("refresh", "刷新", null, null)
                cusShareItems?.add(refresh)
            }
        }
    }

    /**
     * Registers the handler first, then inflates the layout, sets up the window, finds views,
     * creates both adapters, wires the cancel button, loads a first ad, and finally creates
     * random.
     */
    init {
        // every message closes the dialog after the callback has been notified
        handler = Handler { msg: Message ->
            val what = msg.what
            // Message codes without a case here, and the explicit 999, notify nobody. All messages
            // still fall through to the dismiss below.
            when (what) {
                1 -> {
                    if (callBack != null) {
                        callBack!!.onRefreshClicked()
                    }
                }

                4 -> {
                    if (callBack != null) {
                        callBack!!.onReportClicked()
                    }
                }

                // arg1 carries a value from the sending adapter and is forwarded unchanged; the
                // same applies to codes 12 and 13.
                7 -> if (callBack != null) {
                    callBack!!.onShareStarted(msg.arg1)
                }

                999 -> {
                    dismiss()
                }

                10 -> {
                    if (callBack != null) {
                        callBack!!.onJumpPageClicked()
                    }
                }

                11 -> {
                    if (callBack != null) {
                        callBack!!.onOrderClicked()
                    }
                }

                12 -> if (callBack != null) {
                    callBack!!.onItemChanged(msg.arg1)
                }

                13 -> if (callBack != null) {
                    callBack!!.onItemSelected(msg.arg1)
                }

                14 -> {
                    if (callBack != null) {
                        callBack!!.onCopyClicked()
                    }
                }

                15 -> {
                    if (callBack != null) {
                        callBack!!.onCollectClicked()
                    }
                }

                17 -> if (callBack != null) {
                    callBack!!.onShareCancelled()
                }

                18 -> if (callBack != null) {
                    callBack!!.onShareSucceeded()
                }

                19 -> {
                    if (callBack != null) {
                        callBack!!.onPosterClicked()
                    }
                }

                20 -> if (callBack != null) {
                    callBack!!.onEditClicked()
                }
            }
            // Runs for every message after the callback, so any item click closes the dialog; for
            // 999 this is a second dismiss call.
            dismiss()
            // Returning false lets Handler.handleMessage run as well after this callback.
            false
        }

        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_forum_share, null)
        this.setContentView(contentView)
        val dialogWindow = getWindow()
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM) // 显示在底部
            dialogWindow.setWindowAnimations(R.style.qf_anim_bottom) // 添加动画
            // Full screen width with content height, anchored at the bottom by the gravity set
            // above.
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A tap outside the dialog cancels it without sending any message to the handler.
        this.setCanceledOnTouchOutside(true)

        /* find views */
        shareRecyclerView = contentView.findViewById<RecyclerView>(R.id.share_recyclerView)!!
        // The !! turns a missing view ID in dialog_forum_share into an immediate
        // NullPointerException during construction.
        forumRecyclerView = contentView.findViewById<RecyclerView>(R.id.forum_recyclerView)!!
        cancelButton = contentView.findViewById<Button>(R.id.btn_cancel)!!
        adContainer = contentView.findViewById<FrameLayout>(R.id.fl_container)!!
        // Hidden by default, so the ad slot takes no space unless an ad list is present.
        adContainer.setVisibility(View.GONE)

        /* shared recycler view: init, adapter */
        shareDialogAdapter = ShareDialogAdapter(context, handler)
        shareRecyclerView.setAdapter(shareDialogAdapter)
        shareRecyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        shareRecyclerView.setItemAnimator(DefaultItemAnimator())

        /* forum recycler view: init, adapter */
        cusShareManagerAdapter = CusShareManagerAdapter(
            context, handler,
            builder.cusShareItems
        )
        // The Builder's list is passed at construction, so it must already be populated before
        // ShareDialog(this) runs, which is why every build path fills it first.
        forumRecyclerView.setAdapter(cusShareManagerAdapter)
        forumRecyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        forumRecyclerView.setItemAnimator(DefaultItemAnimator())

        // Cancel only dismisses and sends no message, so callBack is not notified.
        cancelButton.setOnClickListener({ view: View -> onCancelClicked(view) })
        // This first load always uses entry 0; the show methods later load again with a random
        // index.
        if (BaseSettingUtils.getInstance().getShareAdList() != null && BaseSettingUtils.getInstance().getShareAdList().size > 0) {
            adContainer.setVisibility(View.VISIBLE)
            GDTUtils.loadAd(
                context, adContainer, "3",
                BaseSettingUtils.getInstance().getShareAdList().get(0), true, 9.0f
            )
        }
        // Created after the init ad load, which therefore does not use random.
        random = Random()
    }
}
