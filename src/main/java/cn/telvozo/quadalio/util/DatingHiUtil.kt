/*
 * Wraps three greeting requests to PaiApiService and reports their results as toasts, or as a
 * dialog on the activity on top of ActivityStack. requestHiList passes its answer and a ret code
 * to the caller's lambda, so the screen can offer the templates. sayHi and checkShowHi only notify
 * the user. All three only enqueue a request and keep no state between calls.
 */
package cn.telvozo.quadalio.util

import android.content.Intent
import android.widget.Toast

import app.network.ApiClient
import callback.ApiCallback
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity
import cn.telvozo.quadalio.entity.pai.PaiHiEntity
import cn.telvozo.quadalio.wedgit.dialog.MakeFriendDialog
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.pai.PaiChatEntity
import com.wangjing.utilslibrary.ActivityStack
import paiapi.PaiApiService
import retrofit2.Call

/**
 * "Say hi" on the dating screens: the greeting templates for a user, sending one, and the check
 * for greetings the signed-in user has received.
 */
object DatingHiUtil {

    /** The server's ret when only a VIP may greet now; its text says why. */
    const val RET_HI_NEED_VIP = 1561

    /**
     * Loads the templates the viewer may send to uid; callback gets the answer and its ret (0 on
     * success, -1 on a failed request). A VIP-only answer also offers the VIP purchase.
     */
    @JvmStatic
    fun requestHiList(uid: Int, callback: (BaseEntity<List<PaiHiEntity.PaiHiData>>?, Int) -> Unit) {
        ApiClient.getInstance().create(PaiApiService::class.java).getHiList(uid)
            .enqueue(object : ApiCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {
                // A successful answer always reaches the callback with ret 0.
                override fun onSuc(body: BaseEntity<List<PaiHiEntity.PaiHiData>>?) {
                    callback(body, 0)
                }

                override fun onOtherRet(body: BaseEntity<List<PaiHiEntity.PaiHiData>>?, ret: Int) {
                    // Only RET_HI_NEED_VIP, with an activity on top, opens MakeFriendDialog, whose
                    // button starts PayMakeFriendsActivity. Any other ret just toasts the server
                    // text. In both cases the callback still gets the body and ret, so callers
                    // must check ret before using the list.
                    val activity = ActivityStack.getTopActivity()
                    if (ret == RET_HI_NEED_VIP && activity != null) {
                        MakeFriendDialog(activity, 3, body?.text ?: "") {
                            activity.startActivity(Intent(activity, PayMakeFriendsActivity::class.java))
                        }.show()
                    } else {
                        toast(body?.text)
                    }
                    callback(body, ret)
                }

                override fun onFail(call: Call<BaseEntity<List<PaiHiEntity.PaiHiData>>>?, t: Throwable?, httpCode: Int) {
                    // A failed request passes null and -1 and shows no message, so callers must
                    // handle a null body.
                    callback(null, -1)
                }
            })
    }

    /** Sends greeting template notifytextId to uid from a dating screen (source 1). */
    @JvmStatic
    fun sayHi(uid: Int, notifytextId: Int) {
        ApiClient.getInstance().create(PaiApiService::class.java).sendGreet(uid, notifytextId, 1)
            .enqueue(object : ApiCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
                override fun onSuc(body: BaseEntity<PaiChatEntity.PaiChatData>?) {
                    toast("打招呼成功")
                }

                override fun onOtherRet(body: BaseEntity<PaiChatEntity.PaiChatData>?, ret: Int) {
                    // A refused greeting shows the server's text; empty text shows nothing.
                    toast(body?.text)
                }
            })
    }

    /** Tells a signed-in user how many greetings came in since the last check. */
    @JvmStatic
    fun checkShowHi() {
        // When no one is signed in, no request is made at all.
        if (!account.UserSession.getInstance().isLogin) {
            return
        }
        ApiClient.getInstance().create(PaiApiService::class.java).checkHi()
            .enqueue(object : ApiCallback<BaseEntity<String>>() {
                override fun onSuc(body: BaseEntity<String>?) {
                    // The message is whatever text the server puts in data; null or empty data
                    // shows nothing.
                    toast(body?.data)
                }
            })
    }

    private fun toast(text: String?) {
        // ActivityStack's context is used rather than a particular screen, so the toast appears
        // even if the calling screen is gone. Empty text or no context drops it silently.
        val context = ActivityStack.getContext()
        if (!text.isNullOrEmpty() && context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
