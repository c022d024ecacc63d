/*
 * Shows a mutual-match screen for the user passed in the intent, with both avatars and a tip that
 * puts the other user's nickname in bold. init reads the intent extras once and fills the views.
 * The chat button then either sends a greeting through MeetApi.sayHello or opens ChatActivity with
 * the same extras, depending on the meet greet type setting. A user who is not logged in is sent
 * to LoginActivity first. Back and close both just finish the screen.
 */
package cn.telvozo.quadalio.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast

import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.Chat.ChatActivity
import cn.telvozo.quadalio.databinding.ActivityPairsuccessBinding

import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.util.AvatarImageLoader
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import com.wangjing.utilslibrary.ClickFilter

import app.network.ApiClient

import callback.ApiCallback

import image.ImageSizeReader

import account.UserSession

import retrofit2.Call

import service.MeetApi

/**
 * @Title PairSuccessActivity
 * @Package cn.telvozo.quadalio.activity
 */
class PairSuccessActivity : BaseActivity() {

    private val binding: ActivityPairsuccessBinding by binding()

    private var uid = 0

    private var isJoin = 0

    private var nickname: String? = null

    private var avatarUrl: String? = null

    private var age: String? = null

    private var distance: String? = null

    private var height: String? = null

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // An int extra that is missing defaults to 0; a string extra that is missing stays null.
        uid = intent.getIntExtra("uid", 0)
        nickname = intent.getStringExtra("name")
        avatarUrl = intent.getStringExtra("avatar")
        isJoin = intent.getIntExtra("isJoin", 0)
        age = intent.getStringExtra("age")
        distance = intent.getStringExtra("distance")
        height = intent.getStringExtra("height")

        // The current user's avatar comes from UserSession and the other user's from the intent.
        AvatarImageLoader.loadAvatar(binding.ivMyPairsuccess, ImageSizeReader.relpaceJING(UserSession.getInstance().faceurl))
        AvatarImageLoader.loadAvatar(binding.ivOtherPairsuccess, ImageSizeReader.relpaceJING(avatarUrl))
        // fromHtml turns the b tags into bold styling around the nickname, which sits between the
        // two string resources.
        var nameSpanned = Html.fromHtml(
            resources.getString(R.string.you_and) + " " +
                    "<b><font>" + nickname + "" +
                    "</font></b> " + resources.getString(R.string.double_like)
        )
        binding.pairTipText.setText(nameSpanned)
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }
        binding.chatButton.setOnClickListener {
            onChatClick(it)
        }
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onChatClick(view: View) {
        // Taps that ClickFilter reports as fast are dropped before the login check or any request.
        if (ClickFilter.isFastClick()){
            return
        }
        if (!UserSession.getInstance().isLogin()) {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
            return
        }
        // Greet type 1 sends a greeting without leaving this screen; any other value opens the
        // chat screen.
        if (BaseSettingUtils.getInstance().getMeetGreetType() == 1) {
            sendMsg()
        } else {
            val intent = Intent(mContext, ChatActivity::class.java)
            // ChatActivity receives uid as a String, though this class holds it as an Int.
            intent.putExtra("uid", uid.toString())
            intent.putExtra("nickname", nickname)
            intent.putExtra("headimagename", avatarUrl)
            intent.putExtra("isFromPaiFriend", true)
            intent.putExtra("is_join", isJoin)
            intent.putExtra("age", age)
            intent.putExtra("distance", distance)
            intent.putExtra("height", height)
            startActivity(intent)
        }
    }

    fun sendMsg() {
        // Only a success result gives feedback, shown as a toast; other results and failures are
        // ignored.
        ApiClient.getInstance().createService(MeetApi::class.java).sayHello(uid)?.enqueue(object : ApiCallback<BaseEntity<Any>>() {
            override fun onSuc(entity: BaseEntity<Any>?) {
                Toast.makeText(mContext, resources.getString(R.string.sayhi_success), Toast.LENGTH_SHORT).show()
            }

            override fun onOtherRet(data: BaseEntity<Any>?, ret: Int) {

            }

            override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, errorNo: Int) {

            }

            override fun onAfter() {
            }

        })
    }

    private fun onCloseClick(view: View) {
        finish()
    }
}
