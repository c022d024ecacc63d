/*
 * Shows a dating profile for the user whose id comes in the "user_id" extra, loaded by one
 * getDatingHome request into a DatingHomeAdapter laid out by a VirtualLayoutManager. init
 * registers with the application bus, builds the list and starts getData. On success, getData
 * stores the ext item, which later controls the chat, gift and hi actions and whether the bottom
 * bar shows. Scrolling fades a title bar in based on the list offset. The onEvent handlers reload
 * the data or rerun unlockOption, and onDestroy unregisters from the bus.
 */
package cn.telvozo.quadalio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiClient
import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.Chat.ChatActivity
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity
import cn.telvozo.quadalio.activity.adapter.DatingHomeAdapter
import cn.telvozo.quadalio.databinding.ActivityDatinghomeBinding
import cn.telvozo.quadalio.entity.home.DataEntity
import cn.telvozo.quadalio.entity.home.DatingHomeHeaderEntity
import cn.telvozo.quadalio.entity.home.ExtItemEntity
import cn.telvozo.quadalio.util.DatingHiUtil
import cn.telvozo.quadalio.util.WebNavigator
import cn.telvozo.quadalio.wedgit.dialog.HiDialog
import cn.telvozo.quadalio.wedgit.dialog.MakeFriendDialog

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.event.gift.GiftResultEvent
import com.cyrofen.base.entity.event.pai.PaiGreetEvent
import com.cyrofen.base.entity.event.pai.RewardSuccessEvent
import com.cyrofen.base.entity.gift.GiftSourceEntity
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog
import com.cyrofen.base.wedgit.dialog.gift.GiftDialog
import com.wangjing.utilslibrary.ColorUtils

import callback.ApiCallback

import account.UserSession

import statusbar.StatusBarUtils

import retrofit2.Call

import api.ApiService

class DatingHomeActivity : BaseActivity() {

    // Inflates the layout reflectively on first access and installs it as the content view
    val binding by lazy {
        // The static generated inflate(LayoutInflater) is found by reflection. initExtraViews runs
        // before setContentView, and both run only once, on the first read of binding in init.
        val inflated = ActivityDatinghomeBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityDatinghomeBinding
        initExtraViews()
        setContentView(inflated.root)
        inflated
    }

    /**
     * The target fields are filled from the adapter's header just before a hi request, so HiDialog
     * receives them.
     */
    var targetAvatar: String? = null

    var targetUsername: String? = null

    var targetVip: Boolean = false

    var targetUid: Int = 0

    var extItem: ExtItemEntity? = null

    var userId: String = ""

    /**
     * Set in init when the "isShowGift" extra is true, and consumed once by the first successful
     * getData.
     */
    private var pendingShowGift = false

    override fun setAppTheme() {
    }

    fun addListener() {
        binding.btnBack.setOnClickListener(::onBackClick)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val scollYDistance: Int = getScollYDistance()
                // Fade in the title bar over the first 450px of scrolling
                if (scollYDistance <= 0) {
                    binding.titleBar.setBackgroundColor(Color.TRANSPARENT)
                    binding.tvTitle.visibility = View.GONE
                } else if (scollYDistance > 0 && scollYDistance <= 450) {
                    // For example, an offset of 225 gives a scale of 225/450 = 0.5, so the white
                    // background and the title text are both drawn at half alpha.
                    val scale = scollYDistance.toFloat() / 450
                    binding.titleBar.setBackgroundColor(ColorUtils.getColorWithAlpha(ContextCompat.getColor(mContext, R.color.white), scale))
                    binding.tvTitle.setTextColor(ColorUtils.getColorWithAlpha(ContextCompat.getColor(mContext, R.color.color_222222), scale))
                    binding.tvTitle.visibility = View.VISIBLE
                } else {
                    binding.titleBar.setBackgroundColor(Color.WHITE)
                    binding.tvTitle.visibility = View.VISIBLE
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.btnChat.setOnClickListener(::onUnlockOptionClick)
        binding.btnGift.setOnClickListener(::onGiftClick)
        binding.btnHi.setOnClickListener(::onHiButtonClick)
    }

    override fun init(savedInstanceState: Bundle?) {
        MyApplication.getBus().register(this)
        // A missing extra becomes an empty string, which is still sent to getDatingHome and passed
        // to toInt in unlock.
        userId = intent.getStringExtra("user_id") ?: ""
        val params = binding.statusBar.layoutParams as LinearLayout.LayoutParams
        params.height = StatusBarUtils.getStatusBarHeight(this)
        binding.statusBar.layoutParams = params

        // The manager must be set here, before any scroll callback, because getScollYDistance
        // reads this lateinit field.
        mVirtualLayoutManager = VirtualLayoutManager(this)
        binding.recyclerView.layoutManager = mVirtualLayoutManager
        val viewPool = binding.recyclerView.recycledViewPool
        mAdapter = DatingHomeAdapter(this, viewPool, mVirtualLayoutManager, 0)
        binding.recyclerView.adapter = mAdapter

        addListener()
        // The loading view stays up until onSuc dismisses it or showFail replaces it with a
        // failure state.
        mLoadingView.showLoading(false)
        getData()

        // When opened with isShowGift the dialog is shown once getData has filled extItem, so the
        // gift target uid comes from the loaded profile.
        val isShowGift = intent.getBooleanExtra("isShowGift", false)
        if (isShowGift) {
            pendingShowGift = true
        }
    }

    lateinit var mVirtualLayoutManager: VirtualLayoutManager
    lateinit var mAdapter: DatingHomeAdapter

    override fun onBackPressed() {
        finish()
    }

    private fun onBackClick(view: View) { onBackPressed() }

    fun getData() {
        // The safe call means a null Call object sends no request, and the loading view then stays
        // visible.
        ApiClient.getInstance().getService(ApiService::class.java).getDatingHome("${userId}")?.enqueue(object : ApiCallback<BaseEntity<DataEntity>>() {
            override fun onAfter() {
            }

            override fun onSuc(response: BaseEntity<DataEntity>?) {
                mLoadingView.dismissLoadingView()
                extItem = response?.data?.ext
                mAdapter.setDatingData(response?.data)
                try {
                    // The title comes from the first element of the top list. An empty list, null
                    // data or a failed cast throws, and the catch leaves the title unchanged.
                    val headerEntity = BaseQfDelegateAdapter.getInfoFlowEntity(response?.data?.top?.get(0)?.data!!, DatingHomeHeaderEntity::class.java) as DatingHomeHeaderEntity
                    binding.tvTitle.text = headerEntity.username
                } catch (e: Exception) {
                }
                // A missing chat_info or user_id gives 0, and unlockOption, sendGift and getHiData
                // all use this value.
                targetUid = extItem?.chat_info?.user_id?.toInt() ?: 0
                // When the signed-in user is viewing their own profile, the chat, gift and hi bar
                // is hidden.
                if (UserSession.getInstance().getUid() == targetUid) {
                    binding.bottomBar.visibility = View.GONE
                } else {
                    binding.bottomBar.visibility = View.VISIBLE
                }
                if (pendingShowGift) {
                    // The flag is cleared before sendGift, so later reloads from retry, unlock or
                    // bus events do not reopen the gift dialog.
                    pendingShowGift = false
                    sendGift()
                }
            }

            override fun onOtherRet(response: BaseEntity<DataEntity>?, ret: Int) {
                showFail(ret, response?.text)
            }

            override fun onFail(call: Call<BaseEntity<DataEntity>>?, t: Throwable?, httpCode: Int) {
                showFail(httpCode)
            }
        })
    }

    fun getScollYDistance(): Int {
        // The offset treats every earlier item as having the first visible item's height. For
        // example, position 2 with a height of 300 and a top of -100 gives 2*300 + 100 = 700.
        val position: Int = mVirtualLayoutManager.findFirstVisibleItemPosition()
        val firstVisibleChildView = mVirtualLayoutManager.findViewByPosition(position)
        if (firstVisibleChildView != null) {
            val itemHeight = firstVisibleChildView.height
            return position * itemHeight - firstVisibleChildView.top
        }
        return 0
    }

    /**
     * Server text, when present, is shown with the code. Tapping the failure view calls getData
     * again.
     */
    fun showFail(code: Int, txt: String? = null) {
        if (!TextUtils.isEmpty(txt)) {
            mLoadingView.showFailedWithText(true, code, txt)
        } else {
            mLoadingView.showFailed(true, code)
        }
        mLoadingView.setOnFailedClickListener(::onRetryClick)
    }

    private fun onRetryClick(view: View) { getData() }

    private fun onUnlockOptionClick(view: View) { unlockOption(true, 1) }

    /**
     * Only a login_vip of exactly 0 leads into the gating branches. A null or other value skips
     * them and opens the chat when needChat is true. Inside the gate, chat_unlock 1 goes straight
     * to chat, and chat_unlock 0 with cards left offers a card unlock. Otherwise, type 1 (the chat
     * button) shows MakeFriendDialog and any other type (2 from the "unlock_img" event) shows the
     * paywall dialog.
     */
    fun unlockOption(needChat: Boolean, type: Int) {
        // Before the first successful load, or when the profile has no chat_info, the tap does
        // nothing.
        if (extItem == null || extItem?.chat_info == null) {
            return
        }
        if (!UserSession.getInstance().isLogin()) {
            WebNavigator.jumpToLogin()
            return
        }
        if (extItem != null && extItem?.login_vip != null && extItem?.login_vip == 0) {
            if (extItem != null && extItem?.chat_unlock != null && extItem?.chat_unlock == 1) {
                if (needChat) {
                    goChat()
                }
                return
            } else if (extItem != null && extItem?.chat_unlock != null && extItem?.chat_unlock == 0) {
                // The dialog text is unlock_desc, then the number of cards, then unlock_des.
                if (extItem != null && extItem?.chat_unlock_card != null && extItem?.chat_unlock_card!! > 0) {
                    val customWiFiDialog = Custom2btnDialog(mContext)
                    customWiFiDialog.showInfo("${resources.getString(R.string.unlock_desc)}${extItem?.chat_unlock_card}${resources.getString(R.string.unlock_des)}",
                        resources.getString(R.string.unlock), resources.getString(R.string.cancel))
                    customWiFiDialog.confirmButton.setOnClickListener { view ->
                        onUnlockConfirmClick(customWiFiDialog, view)
                    }
                    customWiFiDialog.cancelButton.setOnClickListener { view ->
                        dismissDialogOnClick(customWiFiDialog, view)
                    }
                    return
                }
            }
            // MakeFriendDialog's callback opens PayMakeFriendsActivity, the same target as the
            // paywall dialog's confirm button.
            if (type == 1) {
                MakeFriendDialog(mContext, 1) {
                    mContext.startActivity(
                        Intent(
                            mContext,
                            PayMakeFriendsActivity::class.java
                        )
                    )
                }.show()
                return
            }
            val customWiFiDialog = Custom2btnDialog(mContext)
            customWiFiDialog.showInfo(resources.getString(R.string.view_info_tips), resources.getString(R.string.go_open), resources.getString(R.string.cancel))
            customWiFiDialog.confirmButton.setOnClickListener { view ->
                openPayMakeFriends(customWiFiDialog, view)
            }
            customWiFiDialog.cancelButton.setOnClickListener { view ->
                dismissDialogOnCancel(customWiFiDialog, view)
            }
        }
        // This is reached only when login_vip is not 0, or is null.
        if (needChat) {
            goChat()
        }
    }

    private fun onUnlockConfirmClick(dialog: Custom2btnDialog, view: View) {
        unlock()
        dialog.dismiss()
    }

    private fun dismissDialogOnClick(dialog: Custom2btnDialog, v: View) {
        dialog.dismiss()
    }

    private fun openPayMakeFriends(dialog: Custom2btnDialog, view: View) {
        mContext.startActivity(Intent(mContext, PayMakeFriendsActivity::class.java))
        dialog.dismiss()
    }

    private fun dismissDialogOnCancel(dialog: Custom2btnDialog, view: View) {
        dialog.dismiss()
    }

    fun unlock() {
        // The unlock uses the userId extra, not targetUid. Success shows a toast and reloads, so
        // extItem gets the new chat_unlock value. Failures and other return codes are not handled.
        ApiClient.getInstance().getService(ApiService::class.java).unlockChat(userId.toInt())?.enqueue(object : ApiCallback<BaseEntity<Any>>() {
            override fun onAfter() {
            }

            override fun onSuc(response: BaseEntity<Any>?) {
                Toast.makeText(mContext, "解锁成功", Toast.LENGTH_SHORT).show()
                getData()
            }

            override fun onOtherRet(response: BaseEntity<Any>?, ret: Int) {
            }

            override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, httpCode: Int) {
            }
        })
    }

    fun goChat() {
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("isShowMeetTips", true)
        // The uid is passed as a string. A missing chat_info becomes the literal text "null"
        // through the string template.
        intent.putExtra("uid", "${extItem?.chat_info?.user_id}")
        intent.putExtra("nickname", extItem?.chat_info?.username)
        intent.putExtra("headimagename", extItem?.chat_info?.avatar)
        mContext.startActivity(intent)
    }

    var giftDialog : GiftDialog? = null

    private fun onGiftClick(view: View) { sendGift() }

    /**
     * Gift source type 7 targets the profile owner. toUid and targetId both come from chat_info,
     * and both are 0 when it is missing. Signed-out users are sent to login instead.
     */
    fun sendGift(){
        if (UserSession.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = GiftDialog()
            }
            val giftSourceEntity = GiftSourceEntity()
            giftSourceEntity.type = 7
            giftSourceEntity.toUid = extItem?.chat_info?.user_id?.toInt() ?: 0
            giftSourceEntity.targetId = extItem?.chat_info?.user_id?.toInt() ?: 0
            giftDialog?.showDialog(supportFragmentManager, giftSourceEntity)
            // The reference is cleared right after showing, so every call builds a new GiftDialog
            // and the null check above always creates one.
            giftDialog = null
        } else {
            WebNavigator.jumpToLogin()
        }
    }

    private fun onHiButtonClick(view: View) {
        if (!UserSession.getInstance().isLogin()) {
            WebNavigator.jumpToLogin()
            return
        }
        // The header entity is read again on each tap. targetVip is true only when is_vip()
        // returns exactly 1.
        targetAvatar = mAdapter.getHeaderEntity()?.avatar
        targetUsername = mAdapter.getHeaderEntity()?.username
        targetVip = mAdapter.getHeaderEntity()?.is_vip() == 1
        getHiData()
    }

    fun getHiData() {
        // Hi options are requested for targetUid from the last load. Non-zero codes are ignored.
        // An empty or null list shows the server's text as a toast, or "null" when that text is
        // missing.
        DatingHiUtil.requestHiList(targetUid) { baseEntity, code ->
            if (code == 0) {
                if (baseEntity?.data != null && baseEntity.data != null && baseEntity.data.size > 0) {
                    // The tag "DatingHomeActivity" is what the PaiGreetEvent handler below matches
                    // on.
                    HiDialog(mContext, "DatingHomeActivity").showData(targetUid, baseEntity?.data, targetAvatar, targetUsername, targetVip)
                } else {
                    Toast.makeText(mContext, "${baseEntity?.text}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun onEvent(event: String?) {
        // An "unlock_img" message runs the gate with needChat false, so the user gets the card or
        // paywall dialogs but the chat is not opened.
        if ("unlock_img" == event) {
            unlockOption(false, 2)
        }
    }

    fun onEvent(event: GiftResultEvent?) {
        // Only a successful gift (isSuccess == 1) triggers a reload.
        if (event != null && event.isSuccess == 1) {
            getData()
        }
    }

    fun onEvent(event: PaiGreetEvent) {
        // Greetings tagged for other screens are ignored. Matching ones send the chosen notify
        // text to the event's uid.
        if (event.tag == "DatingHomeActivity") {
            DatingHiUtil.sayHi(event.uid, event.notifytext_id)
        }
    }

    /**
     * Any reward event, even null, reloads the profile.
     */
    fun onEvent(event: RewardSuccessEvent?) {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in init, so the activity stops receiving bus messages
        // after it is destroyed.
        MyApplication.getBus().unregister(this)
    }
}
