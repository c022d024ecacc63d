/*
 * Binds the single profile header row of a vlayout list: a photo pager with a counter and a
 * drag-past-the-end gesture that opens the album, the user's details, like and online-reminder
 * buttons, and a declaration block with its own like button and a voice clip. bindHeader reads
 * headerEntity and extEntity and fills a HeaderHolder. It also sets click listeners that start
 * network requests through ApiClient. Their callbacks either repaint the views they were given or,
 * for the profile like, change headerEntity.is_like and call notifyDataSetChanged so bindHeader
 * runs again. The adapter itself holds the pager drag state and the MediaPlayer currently playing,
 * so these outlive any single bind.
 */
package cn.telvozo.quadalio.activity.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.network.ApiClient

import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.Forum.UserIdProvider
import cn.telvozo.quadalio.activity.My.DatingalbumActivity
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity
import cn.telvozo.quadalio.entity.DeclarationLikeEntity
import cn.telvozo.quadalio.entity.MeetReminderEntity
import cn.telvozo.quadalio.entity.home.DatingHomeHeaderEntity
import cn.telvozo.quadalio.entity.home.ExtItemEntity
import cn.telvozo.quadalio.entity.pai.PaiFriendChooseEntity
import cn.telvozo.quadalio.util.WebNavigator

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.module.base.QfModuleAdapter
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog
import com.cyrofen.qfui.rlayout.RTextView
import com.wangjing.utilslibrary.ClickFilter
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils
import com.wangjing.utilslibrary.ViewStyleUtils

import callback.ApiCallback

import java.io.IOException
import java.io.Serializable

import account.UserSession

import retrofit2.Call

import api.LikeApi
import api.SharePosterDialog

/**
 * headerEntity is public because LikeToggleCallback writes is_like on it after a successful like
 * request.
 */
class DatingHomeHeaderAdapter(
    private val context: Context,
    val headerEntity: DatingHomeHeaderEntity,
    private val extEntity: ExtItemEntity,
    private val viewPool: RecyclerView.RecycledViewPool
) : QfModuleAdapter<DatingHomeHeaderEntity, RecyclerView.ViewHolder>() {

    /**
     * Adapter-level rather than per-holder, it holds the positionOffset last seen while the last
     * photo is showing. The next onPageScrolled compares against it to tell a drag toward the
     * extra page from a drag back.
     */
    private var pageOffset = 0f    // 上一次偏移量
    /**
     * Set while the drag past the last photo is both far enough and still moving forward. The next
     * SETTLING state reads it to decide whether to open the album.
     */
    private var isReleasePending = false    // 待释放
    /**
     * Held so the next playAudio call, or this player's own completion, can release it. It is null
     * when nothing is prepared or playing.
     */
    private var currentPlayer: MediaPlayer? = null

    /**
     * The module contributes exactly one row, the header, whatever headerEntity contains.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getInfo(): Any {
        return headerEntity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val headerView =
            LayoutInflater.from(context)
                .inflate(R.layout.item_datinghome_header, parent, false)
        return HeaderHolder(headerView)
    }

    /**
     * A plain linear helper stacks this one row full width among the other modules of the vlayout
     * list.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onQfBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        bindHeader(holder as HeaderHolder, position, offsetTotal)
    }

    /**
     * Can run again on the same holder, after a like succeeds or on a normal rebind. Because of
     * that, every listener and visibility is set again here, not only once in the holder.
     */
    fun bindHeader(holder: HeaderHolder, position: Int, offsetTotal: Int) {

        // 是否自己的
        val isMine = UserIdProvider.currentUserId() == headerEntity.user_id

        // Full photo visibility is granted on any of three grounds: viewing one's own profile, the
        // viewer being VIP (login_vip == 1), or chat with this user being unlocked (chat_unlock ==
        // 1). The album activity also receives this flag.
        val isAllVisible = isMine || extEntity.login_vip == 1 || extEntity.chat_unlock == 1

        val attaches = headerEntity.attaches
        // The field is cleared as well, so a rebind with no photos does not keep a reference to a
        // callback that is no longer registered.
        holder.pageCallback?.let { holder.viewPager.unregisterOnPageChangeCallback(it) }
        holder.pageCallback = null
        if (attaches != null && attaches.size > 0) {
            // The trailing lambda only posts "unlock_img" on the app bus; the listeners of that
            // event decide what unlocking means.
            val myImgAdapter = DatingHomePhotoAdapter(context, attaches, isAllVisible, isMine) {
                MyApplication.getBus().post("unlock_img")
            }

            holder.viewPager.adapter = myImgAdapter
            // The callback from the previous bind is removed above, so the pager keeps only the
            // listener registered here.
            val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // ViewPager2 reports the leftmost visible page, so this is true while the last
                    // photo is shown and the user drags toward the page after it. For example,
                    // with 5 photos it is true at position 4.
                    if (position == (headerEntity.attaches?.size ?: 0) - 1) {
                        // The drag must be more than 200 px in and growing. With pageOffset 0.30,
                        // a report of offset 0.35 at 260 px marks release. If the finger then
                        // moves back to 0.33, the offset is no longer greater and the label
                        // returns to the scroll text.
                        if (positionOffsetPixels > 200 && positionOffset > this@DatingHomeHeaderAdapter.pageOffset) {
                            this@DatingHomeHeaderAdapter.isReleasePending = true
                            // currentItem + 1 is the index of the page that follows the last
                            // photo. That page's button text switches between the release and
                            // scroll strings as the drag state changes.
                            myImgAdapter.updateMoreButton(holder.viewPager.currentItem + 1, context.resources.getString(R.string.release))
                        } else {
                            this@DatingHomeHeaderAdapter.isReleasePending = false
                            myImgAdapter.updateMoreButton(holder.viewPager.currentItem + 1, context.resources.getString(R.string.scroll))
                        }
                        this@DatingHomeHeaderAdapter.pageOffset = positionOffset
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // SETTLING means the finger lifted and the pager is animating. The flag is
                    // cleared before starting the activity, so one gesture opens the album at most
                    // once.
                    if (state == ViewPager2.SCROLL_STATE_SETTLING && this@DatingHomeHeaderAdapter.isReleasePending) {
                        this@DatingHomeHeaderAdapter.isReleasePending = false
                        // The album screen gets the full attachment list with dragging, selection
                        // and its menu turned off. The visibility and ownership flags computed
                        // above are passed along.
                        val intent = Intent(context, DatingalbumActivity::class.java)
                        intent.putExtra("data", headerEntity.attaches as Serializable?)
                        intent.putExtra("canDrag", false)
                        intent.putExtra("canSelect", false)
                        intent.putExtra("isAllVisible", isAllVisible)
                        intent.putExtra("isMySelf", isMine)
                        intent.putExtra("showMenu", false)
                        context.startActivity(intent)
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 当前位置
                    holder.numText.text = "${position + 1}/${headerEntity.attach_num}"
                    // 是否是最后一页
                    if (position == headerEntity.attaches?.size ?: 0) {
                        myImgAdapter.updateMoreButton(holder.viewPager.currentItem, context.resources.getString(R.string.scroll))
                        holder.viewPager.currentItem = position - 1
                    }
                }

            }
            holder.viewPager.registerOnPageChangeCallback(pageCallback)
            holder.pageCallback = pageCallback
            // Set here because onPageSelected has not fired yet for the new adapter. A fresh
            // adapter starts on page 0.
            holder.numText.text = "1/${headerEntity.attach_num}"

        } else {
            // With no attachments the counter shows "0/0" and no page callback is registered.
            holder.numText.text = "0/0"
        }


        holder.nickText.text = headerEntity.username
        // 会员
        if (headerEntity.is_vip == 1) {
            holder.vipIcon.visibility = View.VISIBLE
        } else {
            holder.vipIcon.visibility = View.GONE
        }
        // 地址+星座+魅力值
        val detailSp = StringBuilder()
        // Records whether anything has been appended yet, so " · " goes only between present
        // parts. For example, habitation "A" with no constellation and hot_num "9" gives "A" + " ·
        // " + charm label + ":9".
        var hasCon = false
        if (!headerEntity.habitation.isNullOrEmpty()) {
            detailSp.append(headerEntity.habitation)
            hasCon = true
        }
        if (!headerEntity.constellation.isNullOrEmpty()) {
            if (hasCon) {
                detailSp.append(" · ")
            }
            detailSp.append(headerEntity.constellation)
            hasCon = true
        }
        if (!headerEntity.hot_num.isNullOrEmpty()) {
            if (hasCon) {
                detailSp.append(" · ")
            }
            detailSp.append(context.resources.getString(R.string.charm_value) + ":" + headerEntity.hot_num)
        }
        // If all three parts are null or empty, the builder stays empty and the line is hidden.
        setTextOrHide(detailSp.toString(), holder.detailText)

        // 距离
        setTextOrHide(headerEntity.distance, holder.distanceText)

        // 距当前用户距离
        setTextOrHide(headerEntity.distance_desc, holder.desText)

        // 性别 1=男 其余=女
        val tempTa: String
        // Any gender value other than 1, including 0 or unknown, takes the female branch. The
        // pronoun picked here is reused below in the online label.
        if (headerEntity.gender == 1) {
            tempTa = context.resources.getString(R.string.he)
            ViewStyleUtils.setCornerBackground(holder.sexLayout, Color.parseColor("#3BC9FF"), ScreenUtils.dp2px(context, 15f))
            holder.sexIcon.setImageResource(R.mipmap.icon_boy)
        } else {
            tempTa = context.resources.getString(R.string.she)
            ViewStyleUtils.setCornerBackground(holder.sexLayout, Color.parseColor("#FF6596"), ScreenUtils.dp2px(context, 15f))
            holder.sexIcon.setImageResource(R.mipmap.icon_gril)
        }

        // The online label is the pronoun chosen above followed by the onlining string.
        if (headerEntity.is_online == 1) {
            holder.lineText.visibility = View.VISIBLE
            holder.lineText.text = tempTa + context.resources.getString(R.string.onlining)
        } else {
            holder.lineText.visibility = View.GONE
        }

        // 年龄
        holder.ageText.text = headerEntity.age

        // 身高
        setTextOrHide(headerEntity.height, holder.heightText)

        // 学历
        setTextOrHide(headerEntity.education, holder.educationText)

        // 点赞和提醒
        if (!isMine) {
            // Like and reminder controls apply only when viewing someone else. For one's own
            // profile both are hidden in the else branch.
            holder.likeLayout.visibility = View.VISIBLE
            holder.remindIcon.visibility = View.VISIBLE

            // 点赞
            if (headerEntity.is_like == 1) {
                holder.likeIcon.setImageResource(R.mipmap.ic_like)
            } else {
                holder.likeIcon.setImageResource(R.mipmap.ic_unlike)
            }

            // 在线提醒
            if (headerEntity.online_reminder == 1) {
                holder.remindIcon.setImageResource(R.mipmap.ic_line_horn)
            } else {
                holder.remindIcon.setImageResource(R.mipmap.ic_line_unhorn)
            }

            // The listener is replaced on each bind, so it always reads the current
            // headerEntity.is_like through likeToggleLayout.
            holder.likeLayout.setOnClickListener {

                if (ClickFilter.isFastClick()) return@setOnClickListener

                if (!UserSession.getInstance().isLogin()) {
                    WebNavigator.goToLogin()
                    return@setOnClickListener
                }

                // A null user_id becomes target 0.
                likeToggleLayout(headerEntity.user_id?.toInt() ?: 0)


            }

            // 在线提醒点击
            holder.remindIcon.setOnClickListener {
                if (ClickFilter.isFastClick()) return@setOnClickListener

                if (!UserSession.getInstance().isLogin()) {
                    WebNavigator.goToLogin()
                    return@setOnClickListener
                }

                // 展开提醒
                if (headerEntity.online_reminder == 0 && extEntity.login_vip == 0) {
                    val custom2btnDialog = Custom2btnDialog(context)
                    custom2btnDialog.setTexts(context.resources.getString(R.string.online_remind_tip), context.resources.getString(R.string.go_open), context.resources.getString(R.string.cancel))
                    custom2btnDialog.confirmButton.setOnClickListener {
                        custom2btnDialog.dismiss()
                        val intent = Intent(context, PayMakeFriendsActivity::class.java)
                        context.startActivity(intent)
                    }
                    custom2btnDialog.cancelButton.setOnClickListener {
                        custom2btnDialog.dismiss()
                    }
                    custom2btnDialog.show()
                } else {
                    // Only the icon is updated by the response; headerEntity.online_reminder keeps
                    // the value from the last bind.
                    loadMeetReminder(holder.remindIcon, headerEntity.user_id?.toInt() ?: 0)
                }
            }

        } else {
            holder.likeLayout.visibility = View.GONE
            holder.remindIcon.visibility = View.GONE
        }


        // The declaration block shows if there is either a voice clip with a non-empty URL or
        // declaration text. Each half is then shown or hidden separately below.
        if (extEntity.introduce?.audio != null && !StringUtils.isEmpty(extEntity.introduce?.audio?.url) ||
            !TextUtils.isEmpty(extEntity.introduce?.declaration)
        ) {
            holder.declarationLayout.visibility = View.VISIBLE

            // Audio alone hides the text row and its like button.
            if (TextUtils.isEmpty(extEntity.introduce?.declaration)) {
                holder.declarationInfoLayout.visibility = View.GONE
                holder.zanLayout.visibility = View.GONE
            } else {
                holder.declarationInfoLayout.visibility = View.VISIBLE
                holder.declarationText.text = extEntity.introduce?.declaration

                if (isMine) {
                    holder.zanLayout.visibility = View.GONE
                } else {
                    holder.zanLayout.visibility = View.VISIBLE
                    // The count and liked state come from extEntity as loaded; a later tap
                    // replaces them with the server's values through DeclarationLikeCallback.
                    holder.zanNumText.text = extEntity.introduce?.declaration_like_num
                    if (extEntity.introduce?.declaration_is_like == 1) {
                        holder.zanIcon.setImageResource(R.mipmap.ic_zan)
                    } else {
                        holder.zanIcon.setImageResource(R.mipmap.ic_unzan)
                    }

                    holder.zanLayout.setOnClickListener {
                        if (ClickFilter.isFastClick()) return@setOnClickListener

                        if (!UserSession.getInstance().isLogin()) {
                            WebNavigator.goToLogin()
                            return@setOnClickListener
                        }

                        loadDeclarationLike(holder.zanNumText, holder.zanIcon, headerEntity.user_id?.toInt() ?: 0)
                    }
                }
            }

            if (extEntity.introduce?.audio == null || StringUtils.isEmpty(extEntity.introduce?.audio?.url)) {
                holder.audioInfoLayout.visibility = View.GONE
            } else {
                holder.audioInfoLayout.visibility = View.VISIBLE
                // Duration falls back to 0 when attach_time is null. For example, 12 shows as 12″.
                holder.audioDurationText.text = (extEntity.introduce?.audio?.attach_time ?: 0).toString() + "″"

                // 播放
                holder.audioLayout.setOnClickListener {
                    // Re-checked at tap time because the listener reads extEntity again rather
                    // than a value captured at bind.
                    if (TextUtils.isEmpty(extEntity.introduce?.audio?.url)) {
                        return@setOnClickListener
                    }

                    playAudio(holder.audioIcon, extEntity.introduce?.audio?.url ?: "")
                }
            }
        } else {
            holder.declarationLayout.visibility = View.GONE
        }
    }


    /**
     * 播放录音
     */
    fun playAudio(iv: ImageView, audioPath: String) {
        // A new player is made on every tap; the previous one is released first, and a failed
        // prepare releases the new one.
        currentPlayer?.release()
        val mediaPlayer = MediaPlayer()
        currentPlayer = mediaPlayer

        // The background is replaced with the animated drawable and started at once, before the
        // clip is prepared. It is stopped again on a prepare error or on completion.
        iv.setBackgroundResource(R.drawable.play_audio_anim)
        val animation = iv.background as AnimationDrawable
        animation.start()

        // 重置多媒体
        mediaPlayer.reset()
        // 设置多媒体播放属性(音乐)
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        // setDataSource can throw IOException for a bad path. That branch stops the animation,
        // frees this player and clears currentPlayer only if no newer player has replaced it.
        try {
            // 指定音频文件的路径
            mediaPlayer.setDataSource(audioPath)
            // 开始播放 (once prepared; a web address is fetched off the main thread)
            mediaPlayer.setOnPreparedListener { it.start() }
            // 准备播放
            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            animation.stop()
            mediaPlayer.release()
            if (currentPlayer === mediaPlayer) currentPlayer = null
            return
        }

        // The identity check keeps an older player that finishes from clearing a newer
        // currentPlayer. Afterwards the icon goes back to a static image.
        mediaPlayer.setOnCompletionListener {
            animation.stop()
            mediaPlayer.release()
            if (currentPlayer === mediaPlayer) currentPlayer = null
            iv.setBackgroundResource(R.mipmap.icon_yuyin3)
        }
    }


    /**
     * 点赞
     */
    fun likeToggleLayout(targetId: Int) {
        // The requested state is the opposite of the current one: liked (1) sends 0 to unlike, and
        // anything else sends 1 to like.
        val likePosition = if (headerEntity.is_like == 1) {
            0
        } else {
            1
        }

        // 点赞
        val api: LikeApi = ApiClient.getInstance().create(LikeApi::class.java)
        // The result is applied only in LikeToggleCallback.onSuc; until then the icon shows the
        // old state.
        api.setLike(targetId, likePosition, 1, 3).enqueue(LikeToggleCallback(likePosition, this@DatingHomeHeaderAdapter))
    }

    /**
     * 获取会客宣言点赞情况
     */
    fun loadDeclarationLike(txt: TextView, iv: ImageView, uid: Int) {
        // The created call may be null, hence the safe enqueue; when null, no request is made and
        // the views stay as they are.
        val imprestRemindCall = ApiClient.getInstance().create(SharePosterDialog::class.java).getDeclarationLike(uid)
        imprestRemindCall?.enqueue(DeclarationLikeCallback(txt, iv))
    }

    /**
     * Holds the two declaration views directly and repaints them from the server's count and liked
     * flag on success. Failure and other return codes leave them unchanged.
     */
    class DeclarationLikeCallback(textView: TextView, imageView: ImageView) : ApiCallback<BaseEntity<DeclarationLikeEntity>>() {
        private val textView = textView
        private val imageView = imageView

        override fun onFail(call: Call<BaseEntity<DeclarationLikeEntity>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onOtherRet(response: BaseEntity<DeclarationLikeEntity>?, ret: Int) {

        }

        override fun onAfter() {

        }

        override fun onSuc(response: BaseEntity<DeclarationLikeEntity>?) {
            // A missing data object sets the count text to null and falls to the unliked icon.
            textView.text = response?.data?.num
            if (response?.data?.is_like == 1) {
                imageView.setImageResource(R.mipmap.ic_zan)
            } else {
                imageView.setImageResource(R.mipmap.ic_unzan)
            }
        }
    }

    /**
     * 是否展开在线提醒
     */
    fun loadMeetReminder(ivRemind: ImageView, uid: Int) {
        val imprestRemindCall = ApiClient.getInstance().create(SharePosterDialog::class.java).getMeetReminder(uid)
        imprestRemindCall?.enqueue(MeetReminderCallback(ivRemind))
    }

    /**
     * Repaints the reminder icon from the server's enable flag. Only enable == 1 shows the active
     * horn, and failures change nothing.
     */
    class MeetReminderCallback(imageView: ImageView) : ApiCallback<BaseEntity<MeetReminderEntity>>() {

        private val imageView = imageView

        override fun onFail(call: Call<BaseEntity<MeetReminderEntity>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onOtherRet(response: BaseEntity<MeetReminderEntity>?, ret: Int) {

        }

        override fun onAfter() {

        }

        override fun onSuc(response: BaseEntity<MeetReminderEntity>?) {
            if (response?.data?.enable == 1) {
                imageView.setImageResource(R.mipmap.ic_line_horn)
            } else {
                imageView.setImageResource(R.mipmap.ic_line_unhorn)
            }
        }
    }

    /**
     * Keeps the state that was requested, not the server's reply, and writes it into the adapter's
     * headerEntity on success. notifyDataSetChanged then reruns bindHeader, which redraws the like
     * icon.
     */
    class LikeToggleCallback(likePosition: Int, adapter: DatingHomeHeaderAdapter) : ApiCallback<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>() {
        private val likePosition = likePosition
        private val adapter = adapter

        override fun onFail(call: Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onAfter() {

        }

        override fun onOtherRet(response: BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>?, ret: Int) {

        }

        override fun onSuc(response: BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>?) {
            if (this.likePosition == 1) {
                adapter.headerEntity.is_like = 1
            } else {
                adapter.headerEntity.is_like = 0
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Null and empty strings both hide the view with GONE, so it takes no space in the layout.
     */
    fun setTextOrHide(info: String?, textView: TextView) {
        if (!info.isNullOrEmpty()) {
            textView.text = info
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Inner so its init can use the adapter's context. The corner backgrounds are applied once
     * when the holder is created, not on every bind.
     */
    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewPager: ViewPager2 = itemView.findViewById(R.id.vp_dating_header)
        /**
         * Remembers the callback registered by the last bind so the next bind can unregister it.
         */
        var pageCallback: ViewPager2.OnPageChangeCallback? = null
        var numText: TextView = itemView.findViewById(R.id.tv_num_dating_header)
        var nickText: TextView = itemView.findViewById(R.id.tv_nick_dating_header)
        var vipIcon: ImageView = itemView.findViewById(R.id.iv_vip_dating_header)
        var lineText: TextView = itemView.findViewById(R.id.tv_line_dating_header)
        var detailText: TextView = itemView.findViewById(R.id.tv_detail_dating_header)
        var distanceText: TextView = itemView.findViewById(R.id.tv_distance_dating_header)
        var desText: TextView = itemView.findViewById(R.id.tv_des_dating_header)
        var likeLayout: LinearLayout = itemView.findViewById(R.id.ll_like_dating_header)
        var likeIcon: ImageView = itemView.findViewById(R.id.iv_like_dating_header)
        var remindIcon: ImageView = itemView.findViewById(R.id.iv_remind)
        var sexLayout: LinearLayout = itemView.findViewById(R.id.ll_sex_dating_header)
        var sexIcon: ImageView = itemView.findViewById(R.id.iv_sex_dating_header)
        var ageText: TextView = itemView.findViewById(R.id.tv_age_dating_header)
        var heightText: RTextView = itemView.findViewById(R.id.tv_height_dating_header)
        var educationText: RTextView = itemView.findViewById(R.id.tv_education_dating_header)
        var declarationLayout: RelativeLayout = itemView.findViewById(R.id.layout_declaration_info)
        var audioInfoLayout: LinearLayout = itemView.findViewById(R.id.ll_audio_info)          // 语音
        var audioLayout: LinearLayout = itemView.findViewById(R.id.ll_audio_dating_header)      // 点击
        var audioIcon: ImageView = itemView.findViewById(R.id.iv_audio_dating_header)           //音频
        var audioDurationText: TextView = itemView.findViewById(R.id.tv_audio_dating_header)    // 音频时长
        var declarationInfoLayout: LinearLayout = itemView.findViewById(R.id.ll_declaration_info)     // 会客宣言
        var declarationText: TextView = itemView.findViewById(R.id.tv_declaration_info)         // 会客宣言内容
        var zanLayout: LinearLayout = itemView.findViewById(R.id.ll_zan_declaration_info)       // 点赞点击
        var zanIcon: ImageView = itemView.findViewById(R.id.iv_zan_declaration_info)             // 点赞
        var zanNumText: TextView = itemView.findViewById(R.id.tv_zan_declaration_info)          //点赞数量
        init {
            ViewStyleUtils.setCornerBackground(lineText, Color.parseColor("#B3303030"), ScreenUtils.dp2px(context, 15f))
            ViewStyleUtils.setCornerBackground(numText, Color.parseColor("#B3303030"), ScreenUtils.dp2px(context, 25f))
        }
    }
}
