/*
 * Shows a viewer the end screen of a live broadcast they were watching. init copies the host's
 * name, avatar, view count, follow state and uid from the intent extras into fields and renders
 * them. onClick reads those fields again to open the host's profile, the host's replay list or the
 * general live list. followAuthor also reads them when it sends a follow request. Clicks reach
 * onClick through the ButterKnife binding made in init. A successful follow hides the follow
 * button, and a logged-out user is sent to LoginActivity instead.
 */
package cn.telvozo.quadalio.activity.live

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.OnClick
import app.network.ApiClient
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.LoginActivity
import cn.telvozo.quadalio.activity.My.PersonHomeActivity
import cn.telvozo.quadalio.databinding.ActivityLivelookfinishBinding
import cn.telvozo.quadalio.databinding.LayoutTopsapceStartliveProcessingBinding
import cn.telvozo.quadalio.util.WebLinkUtils
import com.cyrofen.base.apiservice.UserService
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.util.ActionReporter
import config.ApiConfig
import com.cyrofen.base.util.AvatarImageLoader
import com.cyrofen.base.util.DisplayUtils
import callback.ApiCallback
import account.UserSession
import retrofit2.Call

/**
 * 直播结束页
 */
class LiveLookFinishActivity : BaseActivity(), View.OnClickListener {
    /**
     * These hold the host data taken from the intent for the click handlers; userId stays 0 until
     * init runs.
     */
    private var userName: String? = null
    private var avatarUrl: String? = null
    private var lookNum: String? = null
    private var isFollow = 0
    private var userId = 0
    private val viewBinding by binding<ActivityLivelookfinishBinding>()

    override fun init(savedInstanceState: Bundle?) {
        val topSpaceViewBinding=LayoutTopsapceStartliveProcessingBinding.bind(viewBinding.root)
        // This binding must happen before any click so that the annotated ids are routed to
        // onClick.
        ButterKnife.bind(this)
        try {
            val extras = intent.extras
            userName = extras?.getString("username")
            avatarUrl = extras?.getString("avatar")
            lookNum = extras?.getString("looknum")
            isFollow = extras?.getInt("isfollow") ?: 0
            // Bundle.getInt returns 0 for a missing key, so -1 appears only when the intent
            // carries no extras at all; isFollow likewise falls back to 0.
            userId = extras?.getInt("uid") ?: -1
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.height = DisplayUtils.getStatusBarHeight(this)
            topSpaceViewBinding.topSpace.layoutParams = layoutParams
            AvatarImageLoader.loadAvatar(
                findViewById(R.id.iv_avatar_livelookfinish),
                Uri.parse(avatarUrl ?: ""),
                R.mipmap.icon_default_avatar_female
            )
            viewBinding.tvUsername.text = userName ?: ""
            // Without a looknum extra the label shows "1" as the viewer count.
            viewBinding.tvLookNum.text = (if (lookNum == null) "1" else lookNum) + "人看过"
            // The follow button appears only when isFollow is exactly 0; any other value hides it.
            if (isFollow == 0) {
                viewBinding.btnFollowLivelookfinish.visibility = View.VISIBLE
            } else {
                viewBinding.btnFollowLivelookfinish.visibility = View.GONE
            }
            viewBinding.tvReplayList.text = userName + "的回放列表"
        } catch (e: Exception) {
        }
    }


    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    /**
     * The annotated views are routed here, and the when dispatches by view id; an unmatched id
     * does nothing.
     */
    @OnClick(2131363292, 2131362126, 2131362220, 2131362156, 2131362158)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back_livelookfinish -> finish()
            R.id.btn_user_livelookfinish -> {
                val intent = Intent(mContext, PersonHomeActivity::class.java)
                // The uid is passed to the profile screen as a String extra, not an Int.
                intent.putExtra("uid", userId.toString() + "")
                startActivity(intent)
            }
            R.id.btn_follow_livelookfinish -> followAuthor()
            R.id.btn_go_reservetlist -> {
                // Builds the host's replay list URL from the base URL plus user_id and userName
                // query parameters, then this screen closes.
                WebLinkUtils.openUrl(
                    mContext,
                    ApiConfig.getBaseUrl() + "store-view/live/list?user_id=" + userId + "&userName=" + userName,
                    false
                )
                finish()
            }
            // Only an explicit true isFromLiveList extra means the viewer came from the live list,
            // so closing returns there; in every other case the live list page is opened first.
            R.id.btn_back_livelookfinish -> if (intent != null && intent.hasExtra("isFromLiveList") && intent.getBooleanExtra(
                    "isFromLiveList",
                    false
                )
            ) {
                finish()
            } else {
                WebLinkUtils.openUrl(
                    mContext,
                    ApiConfig.getBaseUrl() + "store-view/live/list",
                    false
                )
                finish()
            }
        }
    }

    private fun followAuthor() {
        // Following needs a signed-in session; otherwise LoginActivity starts and no request is
        // sent.
        if (UserSession.getInstance().isLogin()) {
            val call =
                ApiClient.getInstance().create(UserService::class.java)
                    .followUser(userId.toString() + "", 1)
            // The request is enqueued only when the service returned a call object.
            if (null != call) {
                call.enqueue(object : ApiCallback<BaseEntity<String?>?>() {

                    override fun onFail(
                        call: Call<BaseEntity<String?>?>?,
                        t: Throwable?,
                        httpCode: Int,
                    ) {

                    }

                    // On success the user sees a toast, the follow button is hidden so it cannot
                    // be pressed again, and ActionReporter records the event.
                    override fun onSuc(response: BaseEntity<String?>?) {
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show()
                        viewBinding.btnFollowLivelookfinish.visibility = View.GONE //关注后隐藏关注作者原
                        ActionReporter.report(mContext, 2)
                    }

                    override fun onOtherRet(response: BaseEntity<String?>?, ret: Int) {

                    }

                    override fun onAfter() {

                    }
                })
            }
        } else {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }
}
