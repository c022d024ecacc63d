/*
 * Shows one reply as a one-item vlayout block, binding avatar, tags, reward icon, name, time,
 * location, content, attachment and like state from the PaiReplyEntity it was built with. When
 * comeFrom is 0, a like tap sends requestReplyLike, and ReplyLikeCallback writes the server's
 * result back into that same entity before calling updateLikeState. Also when comeFrom is 0, long
 * presses go through ReplyLongClickListener, which picks menu items from ownership and permission
 * settings and passes a menu type to showMenu. That type decides what each item index does. The
 * reply button posts a ReplyInfoEvent on the app bus.
 */
package cn.telvozo.quadalio.wedgit.video

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiClient

import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.LoginActivity
import cn.telvozo.quadalio.activity.Pai.ZanIconUtils
import cn.telvozo.quadalio.util.WebLinkUtils
import cn.telvozo.quadalio.util.WebNavigator

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyrofen.base.apiservice.PaiService
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.common.CommonAttachEntity
import com.cyrofen.base.entity.event.pai.ReplyInfoEvent
import com.cyrofen.base.entity.pai.newpai.PaiReplyEntity
import com.cyrofen.base.entity.photo.PhotoPreviewEntity
import com.cyrofen.base.module.base.QfModuleAdapter
import com.cyrofen.base.router.QfRouterClass
import com.cyrofen.base.util.BindPhoneUtils
import com.cyrofen.base.util.ReplyDeleteUtils
import com.cyrofen.base.util.ReplyUtils
import com.cyrofen.base.util.Tools
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import com.cyrofen.base.wedgit.LayerIconsAvatar
import com.cyrofen.base.wedgit.MenuPop
import com.cyrofen.base.wedgit.video.CommentExpandTextView
import com.cyrofen.skinlibrary.helper.ConfigHelper
import com.wangjing.utilslibrary.ColorUtils
import com.wangjing.utilslibrary.ScreenUtils

import callback.ApiCallback

import image.ImageLoader
import image.ImageOptions

import config.UrlConfig

import router.ActionRouter

import listener.SingleClickListener

import account.UserSession

import retrofit2.Call

/**
 * Each adapter instance holds exactly one reply. The constructor values are kept in fields and
 * read by every bind, menu action and callback.
 */
class VideoAllReplyAdapter(mContext: Context, entity: PaiReplyEntity, pid: Int, comeFrom: Int, isPubAuthor: Boolean) : QfModuleAdapter<PaiReplyEntity, VideoAllReplyAdapter.MainViewHolder>() {
    /**
     * ReplyLikeCallback writes is_liked and liked_num into this object, and clearHighlight writes
     * isHight, so later binds see those changes.
     */
    val entity = entity
    private var layoutHelper = LinearLayoutHelper()
    var context = mContext
    /**
     * getItemCount returns this, and nothing in this class changes it, so the block always has one
     * row.
     */
    private var itemCount = 1
    var inflater: LayoutInflater = LayoutInflater.from(mContext)
    private var pid = pid
    private var comeFrom = comeFrom
    private var pubAuthor = isPubAuthor
    /**
     * The view argument is ignored. The profile opens from entity.user?.direct, passing false to
     * WebLinkUtils.openDirect.
     */
    private fun openUserProfile(view: View?) {
        WebLinkUtils.openDirect(context, entity.user?.direct, false)
    }

    /**
     * Resetting isHight as well as the colour keeps a later bind from tinting the row again.
     */
    fun clearHighlight(holder: MainViewHolder) {
        holder.rootLayout.setBackgroundColor(Color.WHITE)
        entity.isHight = false
    }


    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every position reports the same view type, so all rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 123
    }

    /**
     * The same LinearLayoutHelper instance is returned on every call.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        // attachToRoot is false so that the RecyclerView adds the view itself.
        val itemView = inflater.inflate(R.layout.item_video_comment, parent, false)

        return MainViewHolder(itemView)
    }

    /**
     * position is passed on to the long-press menus and to the first attachment preview listener.
     */
    override fun bindViewHolder(holder: MainViewHolder, position: Int, offsetTotal: Int) {
        holder.let {
            //头像
            it.avatar.loadAvatar(entity.user?.avatar, entity.user?.badges)
            it.avatar.setOnClickListener { view ->
                openUserProfile(view)
            }
            //性别
            val gender = entity.user?.gender
            // Tags show only for gender 0, 1 or 2. A null user or any other value hides the level
            // layout.
            if (gender == 0 || gender == 1 || gender == 2) {
                it.levelLayout.visibility = View.VISIBLE
                it.levelLayout.showTags(entity.user.tags)
            } else {
                it.levelLayout.visibility = View.GONE
            }
            //打赏
            when (entity.type) {
                0 -> {
                    it.giftIcon.visibility = View.GONE
                    it.rewardIcon.visibility = View.GONE
                }
                1 -> {
                    it.rewardIcon.visibility = View.VISIBLE
                    it.rewardIcon.setImageResource(R.mipmap.ic_have_reward_gold)
                    it.giftIcon.visibility = View.GONE
                }
                2 -> {
                    it.rewardIcon.visibility = View.VISIBLE
                    it.rewardIcon.setImageResource(R.mipmap.ic_have_reward_cash)
                    it.giftIcon.visibility = View.GONE
                }
                else -> {
                    it.rewardIcon.visibility = View.GONE
                    it.giftIcon.visibility = View.GONE
                }
            }




            //名字
            it.nameView.text = "${entity.user?.username}"

            //时间
            it.tvTime.text = "${entity.time}"
            //ip
            it.locationView.text = "${entity.ip_location}"
            //内容
            try {
                // The to_user name is passed as null when it equals
                // VideoAllReplyView.getCommentUsername(), so no reply target is rendered in that
                // case. Any exception from formatting is caught and ignored.
                it.contentView.text = Tools.formatReplyContent(context, it.contentView, if (VideoAllReplyView.getCommentUsername() == entity.to_user?.username) {
                    null
                } else {
                    entity.to_user?.username
                }, entity.content, true, true)
            } catch (e: Exception) {
            }
            // A logged-in user must pass the phone-binding check (mode 3) before the
            // ReplyInfoEvent is posted. A user who is not logged in is sent to LoginActivity
            // instead.
            it.replyText.setOnClickListener {
                if (UserSession.getInstance().isLogin()) {
                    //绑定手机
                    if (!BindPhoneUtils.checkBindPhone(context, 3)) {
                        return@setOnClickListener
                    }
                    val event = ReplyInfoEvent()
                    event.type = "allReply"
                    event.replyId = entity.id
                    event.sideId = pid
                    // For example, username "a" with is_author 1 gives "a(楼主)". A null username
                    // with is_author 0 gives an empty string.
                    val isAuthor = if (entity.is_author == 1) "(楼主)" else ""
                    event.replyUsername = (entity.user?.username ?: "") + isAuthor
                    MyApplication.getBus().post(event)
                } else {
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }
            }
            //点赞
            if (entity.is_liked == 1) {
                val zanIcon: ImageView = it.zanIcon
                var drawable = ContextCompat.getDrawable(context, R.mipmap.video_zan)
                ZanIconUtils.setTintedIcon(context, drawable, zanIcon)
                it.zanCount.text = entity.liked_num
                it.zanCount.visibility = View.VISIBLE
            } else {
                it.zanIcon.setImageResource(R.mipmap.video_zan_black)

                it.zanCount.visibility = View.VISIBLE
            }
            // Any comeFrom other than 0 sets no long-press or like listeners here and leaves
            // zanLayout's visibility unchanged.
            if (comeFrom == 0) {
                it.zanLayout.visibility = View.VISIBLE
                // Each of the three views gets its own listener, but all of them anchor on
                // infoLayout, so the menu opens at the same point whichever view is pressed.
                it.contentView.setOnLongClickListener(ReplyLongClickListener(entity, position, it.infoLayout))
                it.infoRelativeLayout.setOnLongClickListener(ReplyLongClickListener(entity, position, it.infoLayout))
                it.infoLayout.setOnLongClickListener(ReplyLongClickListener(entity, position, it.infoLayout))
                // 点赞
                it.zanLayout.visibility = View.VISIBLE
                // SingleClickListener filters out rapid repeat taps. Each accepted tap sends one
                // request, and the displayed state changes only when the server answers, not
                // locally.
                it.zanLayout.setOnClickListener(object : SingleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        val paiService = ApiClient.getInstance().create(PaiService::class.java)
                        // Here `it` is the bound holder from holder.let, so the callback redraws
                        // the same row.
                        paiService.requestReplyLike(entity.id).enqueue(ReplyLikeCallback(this@VideoAllReplyAdapter, it))
                    }
                })
                updateLikeState(it)
            }


            if (entity.isHight) {
                // The row is tinted with the main colour at 0.2 alpha, and after 1000 ms
                // clearHighlight restores white and clears the flag.
                holder.rootLayout.setBackgroundColor(ColorUtils.withAlpha(ConfigHelper.getColorMainInt(context), 0.2f))
                holder.rootLayout.postDelayed({
                    clearHighlight(it)
                }, 1000)
            }
            // Only the first attachment is shown as a thumbnail. A tap previews every attachment's
            // origin_url in the order of attaches.
            if (entity.attaches != null && entity.attaches.size > 0) {
                holder.attachImage.visibility = View.VISIBLE
                // Each attachment is cast to CommonAttachEntity. The placeholder and error colour
                // are both color_f2f2f2, and no transform is applied.
                ImageLoader.load(holder.attachImage, (entity.attaches[0] as CommonAttachEntity).origin_url, ImageOptions.withPlaceholder(R.color.color_f2f2f2).apply { errorRes = R.color.color_f2f2f2; transform = null }.build())
                holder.attachImage.setOnClickListener(object : SingleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        val imgs = ArrayList<PhotoPreviewEntity>()
                        for (i in 0 until entity.attaches.size) {
                            val item = PhotoPreviewEntity()
                            item.src = (entity.attaches[i] as CommonAttachEntity).origin_url
                            imgs.add(item)
                        }
                        if (imgs.size > 0) {
                            val intent = Intent(context, ActionRouter.getActivityClass(QfRouterClass.PhotoSeeAndSaveChatActivity))
                            intent.putExtra("photo_list", imgs)
                            intent.putExtra("position", position)
                            intent.putExtra("hide_num", false)
                            context.startActivity(intent)
                        }

                    }
                })
            } else {
                holder.attachImage.visibility = View.GONE
            }
            // This block repeats the attachment binding. Its click listener replaces the one set
            // just above, so the preview that actually opens starts at index 0.
            if (entity.attaches != null && entity.attaches.size > 0) {
                holder.attachImage.visibility = View.VISIBLE
                ImageLoader.load(holder.attachImage, (entity.attaches[0] as CommonAttachEntity).origin_url, ImageOptions.withPlaceholder(R.color.color_f2f2f2).apply { errorRes = R.color.color_f2f2f2; transform = null }.build())
                holder.attachImage.setOnClickListener(object : SingleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        val imgs = ArrayList<PhotoPreviewEntity>()
                        for (i in 0 until entity.attaches.size) {
                            val item = PhotoPreviewEntity()
                            item.src = (entity.attaches[i] as CommonAttachEntity).origin_url
                            imgs.add(item)
                        }
                        if (imgs.size > 0) {
                            val intent = Intent(context, ActionRouter.getActivityClass(QfRouterClass.PhotoSeeAndSaveChatActivity))
                            intent.putExtra("photo_list", imgs)
                            intent.putExtra("position", 0)
                            intent.putExtra("hide_num", false)
                            context.startActivity(intent)
                        }

                    }
                })
            } else {
                holder.attachImage.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the same entity object that the like callback and menu actions use.
     */
    override fun getData(): Any {
        return entity
    }

    /**
     * Looks up every view once per inflated row. The expandable content view and the nested reply
     * list are hidden for every row, so content shows only in contentView.
     */
    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: LayerIconsAvatar
        var attachImage: ImageView
        var nameView: TextView
        var levelLayout: NewUserLevelLayout
        var tvTime: TextView
        var locationView: TextView
        var contentView: TextView
        var rewardIcon: ImageView
        var giftIcon: ImageView
        var zanLayout: LinearLayout
        var zanIcon: ImageView
        var zanCount: TextView
        var replyList: RecyclerView
        var replyText: TextView
        var infoLayout: LinearLayout
        var infoRelativeLayout: RelativeLayout
        var rootLayout: LinearLayout

        init {
            avatar = itemView.findViewById(R.id.avatar_item_video_comment)
            attachImage = itemView.findViewById(R.id.rv_image_video)
            nameView = itemView.findViewById(R.id.tv_name_item_video_comment)
            levelLayout = itemView.findViewById(R.id.level_item_video_comment)
            tvTime = itemView.findViewById(R.id.tv_time_item_video_comment)
            locationView = itemView.findViewById(R.id.tv_location_address)
            contentView = itemView.findViewById(R.id.tv_content_item_video_comment)
            itemView.findViewById<CommentExpandTextView>(R.id.extv_content_item_video_comment).visibility = View.GONE
            rewardIcon = itemView.findViewById(R.id.iv_reward_item_video_comment)
            giftIcon = itemView.findViewById(R.id.iv_gift_item_video_comment)
            zanLayout = itemView.findViewById(R.id.layout_zan_item_video_comment)
            zanIcon = itemView.findViewById(R.id.iv_zan_item_video_comment)
            zanCount = itemView.findViewById(R.id.tv_zannum_item_video_comment)
            replyList = itemView.findViewById(R.id.rv_reply_item_video_comment)
            replyList.visibility = View.GONE
            replyText = itemView.findViewById(R.id.tv_reply_item_video_comment)
            infoLayout = itemView.findViewById(R.id.ll_info_item_video_comment)
            infoRelativeLayout = itemView.findViewById(R.id.rl_info_item_video_comment)
            rootLayout = itemView.findViewById(R.id.root_item_video_comment)
        }
    }

    /**
     * itemView is the infoLayout passed from bind. It is used both as the popup anchor and for the
     * popup's coordinates.
     */
    inner class ReplyLongClickListener(info: PaiReplyEntity, position: Int, itemView: View) : View.OnLongClickListener {
        var reply = info
        var position = position
        var itemView = itemView
        override fun onLongClick(v: View): Boolean {
            try {
                val location = IntArray(2)
                // location receives the window coordinates of itemView's top-left corner. For
                // example, (40, 300) with width 600 and height 80 gives rawX 340 and rawY 340.
                itemView.getLocationInWindow(location)
                // Anchor point for the popup: the middle of the info layout in the window.
                val rawX = location[0] + itemView.width / 2

                val rawY = location[1] + itemView.height / 2
                // The current viewer counts as a deleter here only when they are the publishing
                // author and the author-delete permission is 1.
                val isNewAdmin = pubAuthor && BaseSettingUtils.getInstance().getAuthorDeletePermission() == 1
                // On the user's own reply, delete is offered if delete-others, delete-own or
                // isNewAdmin holds, and manage is offered when the manage permission is not 0. On
                // anyone else's reply, report is always offered, and delete needs delete-others or
                // isNewAdmin.
                if (reply.user.user_id == UserSession.getInstance().getUid()) {
                    if (BaseSettingUtils.getInstance().getManagePermission() == 0) {
                        // Types and items: 1 is copy and delete; 4 is copy, delete and manage; 2
                        // is copy and manage.
                        if (BaseSettingUtils.getInstance().getDeleteOthersPermission() == 1 || BaseSettingUtils.getInstance().getDeleteOwnPermission() == 1 || isNewAdmin) {
                            //复制、删除
                            showMenu(1, itemView, position, rawX, rawY, arrayOf<String>("复制", "删除"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_delete))
                        } else {
                            //复制
                            showMenu(1, itemView, position, rawX, rawY, arrayOf<String>("复制"), arrayOf(R.mipmap.ic_copy))
                        }
                    } else {
                        if (BaseSettingUtils.getInstance().getDeleteOthersPermission() == 1 || BaseSettingUtils.getInstance().getDeleteOwnPermission() == 1 || isNewAdmin) {
                            //复制、删除、管理
                            showMenu(4, itemView, position, rawX, rawY, arrayOf<String>("复制", "删除", "管理"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_delete, R.mipmap.ic_manager))
                        } else {
                            //复制、管理
                            showMenu(2, itemView, position, rawX, rawY, arrayOf<String>("复制", "管理"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_manager))
                        }
                    }
                } else {
                    if (BaseSettingUtils.getInstance().getManagePermission() == 0) {
                        // Types and items: 5 is copy, report, delete and optionally manage; 0 is
                        // copy, report and optionally manage.
                        if (BaseSettingUtils.getInstance().getDeleteOthersPermission() == 1 || isNewAdmin) {
                            //复制、删除、举报
                            showMenu(5, itemView, position, rawX, rawY, arrayOf<String>("复制", "举报", "删除"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_report, R.mipmap.ic_delete))
                        } else {
                            //复制、举报
                            showMenu(0, itemView, position, rawX, rawY, arrayOf<String>("复制", "举报"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_report))
                        }
                    } else {
                        if (BaseSettingUtils.getInstance().getDeleteOthersPermission() == 1 || isNewAdmin) {
                            //复制、举报、删除、管理
                            showMenu(5, itemView, position, rawX, rawY, arrayOf<String>("复制", "举报", "删除", "管理"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_report, R.mipmap.ic_delete, R.mipmap.ic_manager))
                        } else {
                            //复制、举报、管理
                            showMenu(0, itemView, position, rawX, rawY, arrayOf<String>("复制", "举报", "管理"), arrayOf(R.mipmap.ic_copy, R.mipmap.ic_report, R.mipmap.ic_manager))
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // true consumes the long press even when an exception was caught, so no click follows
            // it.
            return true
        }
    }

    /**
     * The menu is anchored to itemView at the touch point, offset by 20 and 20. Icons are 18dp,
     * text is size 12, padding is 17dp horizontally and 8dp vertically, and there are no dividers.
     */
    private fun showMenu(menuType: Int, itemView: View, position: Int, rawX: Int, rawY: Int, items: Array<String>, icons: Array<Int>) {
        MenuPop.create(context).builder.anchor(itemView, position).location(rawX, rawY).offset(20, 20).items(items).icons(icons).iconSize(ScreenUtils.dp2px(context, 18f)).showDivider(false).style(0).textSize(12).padding(ScreenUtils.dp2px(context, 17f), ScreenUtils.dp2px(context, 8f), ScreenUtils.dp2px(context, 17f), ScreenUtils.dp2px(context, 8f)).setOnItemClickListener(object : MenuPop.OnPopuListItemClickListener {
            override fun onPopuListItemClick(anchorView: View, anchorViewPosition: Int, i: Int) {
                // i is the index in items. Index 0 is copy for every menu type. For type 5, index
                // 1 is report, 2 is delete and 3 is manage. For type 0, index 1 is report and 2 is
                // manage. For type 4, index 1 is delete and 2 is manage.
                when (i) {
                    0 -> {
                        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The adapter's entity content is copied under the clip label "reply".
                        manager.setPrimaryClip(ClipData.newPlainText("reply", entity.content))
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()

                    }
                    1 -> {
                        when (menuType) {
                            1, 4 -> {
                                // For menu types 1 and 4, index 1 is delete.
                                deleteReply(entity, i)
                            }
                            2 -> {
                                //管理
                                val url = UrlConfig.buildUrl(UrlConfig.baseUrl) + "?id=" + "${entity.id}"
                                WebNavigator.openUrl(context, url, null)
                            }
                            else -> {
                                // Reporting requires login. Otherwise LoginActivity opens and no
                                // report is sent.
                                if (!UserSession.getInstance().isLogin()) {
                                    val intent = Intent(context, LoginActivity::class.java)
                                    context.startActivity(intent)
                                } else {
                                    // The report passes VideoCommentAdapter's target id, the reply
                                    // author's user id and the reply id.
                                    ReplyUtils.reportReply(context, VideoCommentAdapter.getTargetId(), entity.user.user_id, entity.id)
                                }
                            }
                        }
                    }
                    2 -> {
                        // Only type 5 has delete at index 2. Types 0 and 4 have manage there.
                        if (menuType == 5) {
                            deleteReply(entity, i)
                        } else {
                            //管理
                            val url = UrlConfig.buildUrl(UrlConfig.baseUrl) + "?id=" + "${entity.id}"
                            WebNavigator.openUrl(context, url, null)
                        }
                    }
                    else -> {
                        //管理
                        val url = UrlConfig.buildUrl(UrlConfig.baseUrl) + "?id=" + "${entity.id}"
                        WebNavigator.openUrl(context, url, null)
                    }
                }
            }
        }).setOnDismissListener(DismissCallback()).show()
    }

    /**
     * Sends the delete request for reply.id. Only a successful response removes the reply locally,
     * through ReplyDeleteUtils.removeReply.
     */
    fun deleteReply(reply: PaiReplyEntity, position: Int) {
        ApiClient.getInstance().create(PaiService::class.java).requestDeleteReply(reply.id).enqueue(object : ApiCallback<BaseEntity<Void>>() {
            override fun onSuc(entity: BaseEntity<Void>) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                // The reply is removed with mode 1, the target id, the parent comment from
                // VideoAllReplyView, and this adapter.
                ReplyDeleteUtils.removeReply(1, VideoCommentAdapter.getTargetId(), VideoAllReplyView.getParentComment(), reply, this@VideoAllReplyAdapter)
            }

            // Other return codes show no message.
            override fun onOtherRet(entity: BaseEntity<Void>, ret: Int) {

            }

            override fun onAfter() {

            }

            override fun onFail(call: Call<BaseEntity<Void>>, t: Throwable, httpCode: Int) {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Called from bind when comeFrom is 0 and from ReplyLikeCallback after a like response. It
     * redraws only the icon and the count.
     */
    fun updateLikeState(holder: MainViewHolder) {
        if (entity.is_liked == 1) {
            val zanIcon: ImageView = holder.zanIcon
            var drawable = ContextCompat.getDrawable(context, R.mipmap.reply_zan)
            ZanIconUtils.setTintedIcon(context, drawable, zanIcon)
            holder.zanCount.text = entity.liked_num
            holder.zanCount.visibility = View.VISIBLE
            // A liked reply always shows its count, in the skin's main colour.
            holder.zanCount.setTextColor(ConfigHelper.getColorMainInt(context))
        } else {
            holder.zanIcon.setImageResource(R.mipmap.reply_cancel_zan)
            // The comparison is on the string. For example, "0" hides the count, while "3" shows
            // "3" in grey #666666.
            if (entity.liked_num.equals("0")) {
                holder.zanCount.visibility = View.GONE
            } else {
                holder.zanCount.visibility = View.VISIBLE
            }
            holder.zanCount.text = entity.liked_num
            holder.zanCount.setTextColor(Color.parseColor("#666666"))
        }
    }
}
