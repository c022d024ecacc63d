/*
 * Shows an incoming voice-call screen built from a JSON extra, with a looping ringtone that plays
 * only while the screen is in the foreground. A one-second timer posts ticks to a handler, which
 * counts elapsed time and, past 50 seconds, records the call as cancelled and closes. The hang-up
 * and answer buttons open a URL from the data (hang-up falls back to the caller's chat), write a
 * status text into the stored message and finish. Each outcome goes through saveMsg, which sets
 * msgDone, so the back-key and onDestroy checks record a cancellation only when nothing was saved
 * before.
 */
package cn.telvozo.quadalio.activity.Chat

import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.ActivityVoicecallBinding
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quadalio.qfim.core.QfImCore
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.event.chat.RefreshChatEvent
import com.cyrofen.base.util.AvatarImageLoader
import db.MessageDao
import target.ResourceTarget
import timer.TimerCallback
import timer.TimerUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import transition.ResourceTransition
import java.util.Timer

class VoiceCallMsgActivity : BaseActivity() {
    private lateinit var mediaPlayer: MediaPlayer
    private var elapsedMillis: Long? = null
    private var ticker: Timer? = null

    private var msgId = ""
    private var peerEaseId = ""
    private var isTimeout = false
    private var msgDone = false

    /**
     * The layout is inflated and set as the content view the first time binding is read, not when
     * the activity is created.
     */
    private val binding by lazy {
        ActivityVoicecallBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(root)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * counting and finishing run there rather than on the timer's thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // Each tick adds 1000 ms, so the check first passes on the 51st tick (51000 >
                // 50000), about 51 seconds after start.
                elapsedMillis = (elapsedMillis ?: 0L) + 1000
                if ((elapsedMillis ?: 0L) > 50000L) {
                    // Setting isTimeout stops onTick from posting more ticks, even if the timer
                    // fires once more before cancel takes effect.
                    isTimeout = true
                    ticker?.cancel()
                    saveMsg(msgId, "对方已取消呼叫", peerEaseId)
                    finish()
                }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Any exception here, such as unparseable data, skips the rest of setup, so the texts and
        // button listeners after that point are not set.
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.outgoing)
            mediaPlayer.isLooping = true
            msgId = intent.getStringExtra("msgId") ?: ""
            // The callback only posts message 1; all counting and the timeout decision happen in
            // handler.
            ticker = TimerUtils.schedule(1000L, object : TimerCallback() {
                override fun onTick() {
                    // 定时回调
                    if (!isTimeout) {
                        handler.sendEmptyMessage(1)
                    }
                }
            })

            val msgAllStr = intent.getStringExtra("data") ?: ""
            val jsonObject = JSON.parseObject(msgAllStr)
            val showData = jsonObject.getJSONObject("showData")
            var headimagename = jsonObject.getString("from_avatar")
            // A missing avatar becomes an empty string, and the loaded image is blurred and used
            // as the screen background.
            Glide.with(this).load(headimagename ?: "")
                    .dontAnimate()
                    .apply(
                            RequestOptions.bitmapTransform(BlurTransformation(8, 1))
                    ).into(
                            object : ResourceTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: ResourceTransition<in Drawable>?) {
                                    // 使用资源加载完成后的回调方法
                                    binding.bgVoiceCallChat.background = resource
                                }
                            }
                    )

            binding.titleVoiceCallChat.text = showData.getString("title")
            AvatarImageLoader.loadAvatar(binding.avatarVoiceCallChat, headimagename ?: "", R.mipmap.icon_default_avatar)
            binding.nameVoiceCallChat.text = jsonObject.getString("from_nickname")

            peerEaseId = intent.getStringExtra("toEaseId") ?: ""

            // Without no_url, hang-up opens a chat with the caller as chatType 1, then saves the
            // rejected text before closing.
            binding.hangupVoiceCallChat.setOnClickListener {
                if (!TextUtils.isEmpty(showData.getString("no_url"))) {
                    SystemWebviewActivity.jump(this, showData.getString("no_url"))
                } else {
                        val intent = Intent(mContext, ChatActivity::class.java)
                        intent.putExtra("uid", jsonObject.getString("from_uid"))
                        intent.putExtra("nickname", jsonObject.getString("from_nickname"))
                        intent.putExtra("headimagename", headimagename)
                        intent.putExtra("chatType", 1)
                        startActivity(intent)
                    }
                saveMsg(msgId, "已拒绝对方呼叫", peerEaseId)
                finish()
            }

            binding.answerVoiceCallChat.setOnClickListener {
                if (!TextUtils.isEmpty(showData.getString("yes_url"))) {
                    SystemWebviewActivity.jump(this, showData.getString("yes_url"))
                }
                saveMsg(msgId, "已接听对方呼叫", peerEaseId)
                finish()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * saveMsg sets msgDone, so the onDestroy that follows does not save a second time.
     */
    override fun onBackPressed() {
        // 返回键关闭时，未保存过则保存为取消
        if (!msgDone) {
            saveMsg(msgId, "对方已取消呼叫", peerEaseId)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        ticker?.cancel()
        // 未保存过则保存为取消
        if (!msgDone) {
            saveMsg(msgId, "对方已取消呼叫", peerEaseId)
        }
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.start()
    }

    /**
     * Loads the message by id, replaces its content, stores it, notifies the IM core and posts a
     * RefreshChatEvent for to_uid and msgId so chat screens refresh.
     */
    fun saveMsg(msgId: String, con: String, to_uid: String) {
        msgDone = true
        var applyMsgData = MessageDao.getMessage(msgId)
        applyMsgData.setContent(con)
        MessageDao.update(applyMsgData)
        QfImCore.notifyMessageChanged(applyMsgData)
        MyApplication.getBus().post(RefreshChatEvent(to_uid, msgId))
    }
}
