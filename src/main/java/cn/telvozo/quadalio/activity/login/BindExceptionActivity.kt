/*
 * Shows why a phone number or third-party account cannot be bound: it is already tied to another
 * account, described by a BindInfoEntity passed in the intent under "beanData". init fills the
 * views, computes how many overwrite binds remain and wires the buttons. From there the user can
 * open a login screen, unbind the other account through relieveBind (first through a warning
 * dialog unless has_other_login is 1), and then bind with bind() or bindThird(), chosen by whether
 * thirdPartyType is empty. The screen registers on the application bus in init, unregisters in
 * onDestroy, and closes on a LoginEvent. Every exit goes through the overridden finish, which
 * reads bindPhoneStatus to report the outcome.
 */
package cn.telvozo.quadalio.activity.login

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import userevent.PhoneChangedEvent
import userevent.ThirdBindEvent
import app.network.ApiClient
import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.LoginActivity
import cn.telvozo.quadalio.databinding.ActivityBindExceptionBinding
import cn.telvozo.quadalio.entity.login.v5_0.BindInfoEntity
import cn.telvozo.quadalio.js.system.SystemCookieUtil
import cn.telvozo.quadalio.util.AccountUtils
import cn.telvozo.quadalio.wedgit.dialog.CustomDialog
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.event.LoginEvent
import com.cyrofen.base.entity.event.webview.QfH5_JumpBindMobileEvent
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils
import com.wangjing.utilslibrary.ViewUtils
import callback.ApiCallback
import image.ImageLoader
import image.ImageOptions
import database.ReadHistoryDb
import account.UserSession
import loginapi.LoginApiClient
import api.ThirdLoginService
import app.dialog.DialogFactory

/**
 * 绑定异常
 */
class BindExceptionActivity : BaseActivity() {
    /**
     * Filled in init from the "beanData" extra; handlers read it only through safe calls, and init
     * closes the screen when it is null.
     */
    var infoEntity: BindInfoEntity? = null
    /**
     * Built on the first showConfirmDialog call and then reused, so its message keeps the username
     * read at that first build.
     */
    var confirmDialog: CustomDialog? = null

    /**
     * Created at the end of init and shared by bind and relieveBind, which set its message, show
     * it, and dismiss it in onAfter.
     */
    var progressDialog: ProgressDialog? = null


    /**
     * Only bind's success callback sets this to 1; finish reads it to fill isBindSuccess for
     * webview callers.
     */
    var bindPhoneStatus = 0 // 0 绑定失败    1  绑定成功


    var maxNum: Int = 0

    /**
     * Remaining overwrite binds, clamped at zero: max 3 with 1 used gives 2, and max 3 with 5 used
     * gives -2, which becomes 0.
     */
    var overNum: Int = 0

    /**
     * Reading binding for the first time inflates the layout, runs initExtraViews and sets it as
     * the content view, so the first access in init attaches the UI.
     */
    val binding: ActivityBindExceptionBinding by lazy {
        ActivityBindExceptionBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(root)
        }
    }

    /**
     * Left empty, so this screen applies no theme of its own here.
     */
    override fun setAppTheme() {
    }

    /**
     * 返回
     */
    fun onBackClick(view: View) {
        finish()
    }


    /**
     * 跳转登录
     */
    fun onLoginClick(view: View) {
        // Three routes: a non-empty umeng_record_id opens LoginActivity in one-click mode;
        // otherwise a non-empty third-party type opens LoginActivity for WeChat or password login;
        // otherwise LoginSmsActivity opens with the phone prefilled.
        if (infoEntity != null &&
            !TextUtils.isEmpty(infoEntity?.umeng_record_id ?: "")
        ) {
            val intent = Intent(mContext, LoginActivity::class.java)
            intent.putExtra("fill_account", false)
            intent.putExtra("check_login", false)
            intent.putExtra("isOneClick", true)
            startActivity(intent)
        } else {
            val strType: String = infoEntity?.thirdPartyType ?: ""
            if (!TextUtils.isEmpty(strType)) {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.putExtra("fill_account", false)
                intent.putExtra("check_login", false)
                // Only the exact string "wechat" selects WeChat login; any other non-empty type
                // falls through to password login.
                if ((infoEntity?.thirdPartyType ?: "") == "wechat") {
                    //微信
                    intent.putExtra("isWx", true)
                } else {
                    intent.putExtra("isPwd", true)
                }
                startActivity(intent)
            } else {
                val intent = Intent(mContext, LoginSmsActivity::class.java)
                val phone: String = infoEntity?.phone ?: ""
                intent.putExtra("phone", phone)
                intent.putExtra("fill_account", false)
                startActivity(intent)
            }

        }
    }

    /**
     * 解除绑定
     */
    fun onRelieveClick(view: View) {
        // A has_other_login of exactly 1 unbinds right away; null, 0 or any other value first
        // shows the warning that the account will have no other way to log in.
        if (infoEntity != null && infoEntity?.has_other_login != null &&
            infoEntity?.has_other_login == 1
        ) {
            relieveBind()
        } else {
            showConfirmDialog()
        }
    }


    /**
     * 绑定
     */
    fun onBindClick(view: View) {
        // An empty or missing thirdPartyType means a phone binding, so the phone endpoint is used.
        val strType: String = infoEntity?.thirdPartyType ?: ""
        if (!TextUtils.isEmpty(strType)) {
            bindThird()
        } else {
            bind()
        }
    }


    /**
     * 取消
     */
    fun onCancelClick(view: View) {
        // Dismissing is all that happens; the screen and its state stay as they were.
        if (confirmDialog != null) {
            confirmDialog?.dismiss()
        }
    }

    /**
     * 确定覆盖
     */
    fun onConfirmOverwriteClick(view: View) {
        // relieveBind only enqueues the request, so the dialog closes before the server answers;
        // the progress dialog covers the wait.
        relieveBind()
        if (confirmDialog != null) {
            confirmDialog?.dismiss()
        }
    }

    /**
     * 绑定手机号
     */
    @SuppressLint("SetTextI18n")
    fun bind() {
        // Shown before the request and dismissed in onAfter, which runs for every outcome.
        progressDialog?.setMessage("绑定中...")
        progressDialog?.show()
        val map = HashMap<String, Any>()
        map["code"] = infoEntity?.phone_code ?: ""
        // A missing bindType is sent as 3.
        map["type"] = infoEntity?.bindType ?: 3
        // A masked number such as "138****0000" is left out of the request, while a full number is
        // sent as is.
        if (!(infoEntity?.phone ?: "").contains("*")) {
            map["phone"] = infoEntity?.phone ?: ""
        }
        map["umeng_record_id"] = infoEntity?.umeng_record_id ?: ""


        ApiClient.getInstance().create(ThirdLoginService::class.java).bindPhone(map)
            .enqueue(object : ApiCallback<BaseEntity<String?>?>() {
                override fun onSuc(response: BaseEntity<String?>?) {

                    // On success the cached user record is edited and saved locally rather than
                    // fetched again: the phone is stored, and country and intelcode are set only
                    // when open_national is true, otherwise cleared.
                    val bean = UserSession.getInstance().getUserDataEntity()
                    bean.phone = infoEntity?.phone ?: ""
                    if (infoEntity != null && infoEntity?.open_national == true) {
                        bean.country = infoEntity?.country ?: ""
                        bean.intelcode = infoEntity?.phonePrefix ?: ""

                    } else {
                        bean.country = ""
                        bean.intelcode = ""
                    }
                    ReadHistoryDb.getInstance().saveUser(bean)
                    // Settings are refreshed and cookies removed so later requests and web pages
                    // see the new binding.
                    BaseSettingUtils.getInstance().refresh()
                    SystemCookieUtil.removeCookie()
                    MyApplication.getBus().post(PhoneChangedEvent(0))
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show()
                    // Set before finish, because finish reads it to report success to a webview
                    // caller.
                    bindPhoneStatus = 1
                    finish()
                }

                override fun onAfter() {
                    progressDialog?.dismiss()
                }

                override fun onOtherRet(response: BaseEntity<String?>?, ret: Int) {
                }

                override fun onFail(call: retrofit2.Call<BaseEntity<String?>?>?, t: Throwable?, httpCode: Int) {
                }
            })

    }


    /**
     * 绑定第三方
     */

    @SuppressLint("SetTextI18n")
    fun bindThird() {
        // Read once and used for both the request and the ThirdBindEvent posted on success.
        val thirdPartyType = infoEntity?.thirdPartyType ?: ""
        LoginApiClient(0).bindThird(
            thirdPartyType,
            infoEntity?.thirdBindType ?: 0,
            infoEntity?.openId ?: "",
            infoEntity?.unionId ?: "",
            infoEntity?.nickname ?: "",
            object : ApiCallback<BaseEntity<String?>?>() {
                override fun onSuc(response: BaseEntity<String?>?) {
                    // The user profile is refreshed from the server, and listeners get the bound
                    // nickname and type through ThirdBindEvent.
                    AccountUtils.refreshUserInfo()
                    MyApplication.getBus().post(ThirdBindEvent(infoEntity?.nickname ?: "", thirdPartyType))
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onAfter() {
                }

                override fun onOtherRet(response: BaseEntity<String?>?, ret: Int) {
                }

                override fun onFail(call: retrofit2.Call<BaseEntity<String?>?>?, t: Throwable, httpCode: Int) {
                }
            })
    }

    /**
     * A page opened from a webview receives a QfH5_JumpBindMobileEvent carrying the bind outcome;
     * any other caller gets result code 109 regardless of outcome. The result is set before
     * super.finish(), which hands it to the caller.
     */
    override fun finish() {
        if (infoEntity?.webview_bind_phone == true) {
            val event = QfH5_JumpBindMobileEvent(infoEntity?.tag ?: "")
            // Only 0 and 1 are ever assigned in this class, so one of these branches sets the
            // flag.
            if (bindPhoneStatus == 1) {
                event.isBindSuccess = true
            } else if (bindPhoneStatus == 0) {
                event.isBindSuccess = false
            }
            // The tag and functionName from the entity travel with the event so the webview side
            // can match it to its request.
            event.functionName = infoEntity?.functionName ?: ""
            MyApplication.getBus().post(event)
        } else {
            setResult(109)
        }
        super.finish()
    }

    @SuppressLint("SetTextI18n")
    override fun init(savedInstanceState: Bundle?) {
        // Registered before the null check, so the early return below still leaves a registration
        // that onDestroy removes.
        MyApplication.getBus().register(this)
        // The bind button starts in the blue with 0x88 alpha; a successful relieveBind switches it
        // to the opaque blue.
        ViewUtils.setRoundBackground(
            binding.bindBtBindexception,
            Color.parseColor("#884B8DFF"),
            ScreenUtils.dp2px(mContext, 22.5f),
        )

        // A missing extra gives null, but an extra of another type would throw ClassCastException
        // from this cast.
        infoEntity = intent.getSerializableExtra("beanData") as BindInfoEntity?
        if (infoEntity == null) {
            // With infoEntity null, finish takes its setResult(109) branch.
            Toast.makeText(mContext, "数据不能为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The message names the formatted phone for a phone binding, or the nickname for a
        // third-party one when a nickname exists.
        if (TextUtils.isEmpty(infoEntity?.thirdPartyType)) {
            binding.tipBindexception.text =
                "当前手机号  " + StringUtils.formatPhone("${infoEntity?.phone}") + "  已绑定其他账号"
        } else {
            if (TextUtils.isEmpty(infoEntity?.nickname)) {
                binding.tipBindexception.text = "当前三方账号已绑定其他账号"

            } else {
                binding.tipBindexception.text =
                    "当前三方账号  " + (infoEntity?.nickname ?: "") + "  已绑定其他账号"
            }
        }
        ImageLoader.loadImage(
            binding.avatarBindexception,
            infoEntity?.avatar ?: "",
            ImageOptions.builder().placeholder(R.mipmap.ic_default_icon)
                .error(R.mipmap.ic_default_icon).build()
        )

        // These fields use string templates, so a missing value shows as "null".
        binding.usernameBindexception.text = infoEntity?.username ?: ""
        binding.loginTimeBindexception.text = "上次登录 ${infoEntity?.login_time} "
        binding.threadNumBindexception.text = "帖子: ${infoEntity?.thread_num} "
        binding.sideNumBindexception.text = "圈子: ${infoEntity?.side_num} "
        binding.fenleiNumBindexception.text = "分类信息: ${infoEntity?.fenlei_num} "
        binding.cashBindexception.text = "余额: ${infoEntity?.cash} "
        binding.encourageBindexception.text = "奖励金: ${infoEntity?.encourage} "
        binding.regTimeBindexception.text = "注册时间：${infoEntity?.reg_time} "

        maxNum = infoEntity?.unbind_max_num ?: 0
        overNum = maxNum - (infoEntity?.unbind_num ?: 0)
        if (overNum < 0) overNum = 0

        // Both texts differ only in the subject; the max and remaining counts are highlighted,
        // e.g. max 3 and overNum 2 read as 3 and then 2 remaining.
        val spannable: Spanned = if (TextUtils.isEmpty(infoEntity?.thirdPartyType ?: "")) {
            Html.fromHtml(
                "<font color='#999999'>每个手机号仅可覆盖绑定</font><font color='#4B8DFF'>" + maxNum
                        + "</font><font color='#999999'>次，剩余</font><font color='#4B8DFF'>" + overNum
                        + "</font><font color='#999999'>次</font>"
            )
        } else {
            Html.fromHtml(
                "<font color='#999999'>每个三方账号仅可覆盖绑定</font><font color='#4B8DFF'>" + maxNum
                        + "</font><font color='#999999'>次，剩余</font><font color='#4B8DFF'>" + overNum
                        + "</font><font color='#999999'>次</font>"
            )
        }
        binding.overNumBindexception.text = spannable
        // With no overwrites left the unbind button is disabled and dimmed, so its listener set
        // below never fires.
        if (overNum == 0) {
            binding.relieveBindexception.isEnabled = false
            binding.relieveBindexception.let { view ->
                ViewUtils.setRoundBackground(
                    view,
                    Color.parseColor("#884B8DFF"),
                    ScreenUtils.dp2px(mContext, 22.5f),
                )
            }
        }

        binding.backBindexception.setOnClickListener {
            onBackClick(it)
        }
        binding.loginBindexception.setOnClickListener {
            onLoginClick(it)
        }
        binding.relieveBindexception.setOnClickListener {
            onRelieveClick(it)
        }
        binding.bindBtBindexception.setOnClickListener {
            onBindClick(it)
        }
        // Created only once, even if init runs again.
        if (progressDialog == null) progressDialog = DialogFactory.createProgressDialog(mContext)
    }


    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getBus().unregister(this)
    }

    /**
     * A login finished elsewhere closes this screen through the overridden finish, so the result
     * or bus event is still produced.
     */
    fun onEvent(event: LoginEvent) {
        finish()
    }

    /**
     * 弹框
     */
    fun showConfirmDialog() {
        // The dialog can't be cancelled by back or outside taps, so the user must pick one of the
        // two buttons.
        if (confirmDialog == null) {
            confirmDialog = CustomDialog.CustomDialogBuilder(mContext)
                .setLayout(R.layout.dialog_custom)
                .setThemeStyle(R.style.DialogTheme)
                .setTextView(
                    R.id.content,
                    "账号  ${infoEntity?.username}  已无其他相关账号绑定，若无账号密码将无法登录，请谨慎操作！",
                    17,
                    Color.parseColor("#222222"),
                    false
                )
                .setCancelable(false)
                .setCancelButton(R.id.cancel, "我再想想", 17, Color.parseColor("#222222"), false) {
                    onCancelClick(it)
                }
                .setConfirmButton(R.id.ok, "确认覆盖", 17, Color.parseColor("#4B8DFF"), false) {
                    onConfirmOverwriteClick(
                        it
                    )
                }
                .build()
        }
        confirmDialog?.show()
    }


    /**
     * 解除绑定
     */
    @SuppressLint("SetTextI18n")
    fun relieveBind() {
        // The same map serves phone and third-party unbinding; fields that don't apply, or are
        // missing, are sent as empty strings.
        val map = HashMap<String, Any>()
        map["user_id"] = infoEntity?.user_id ?: ""
        map["thirdPartyType"] = infoEntity?.thirdPartyType ?: ""
        map["openId"] = infoEntity?.openId ?: ""
        map["unionId"] = infoEntity?.unionId ?: ""
        map["phone"] = infoEntity?.phone ?: ""
        map["phone_code"] = infoEntity?.phone_code ?: ""
        map["umeng_record_id"] = infoEntity?.umeng_record_id ?: ""

        progressDialog?.setMessage("解绑中...")
        progressDialog?.show()
        ApiClient.getInstance().create(ThirdLoginService::class.java).relieveBind(map)
            .enqueue(object : ApiCallback<BaseEntity<String?>?>() {
                override fun onSuc(response: BaseEntity<String?>?) {
                    // For a phone unbind, the cached user also loses phone, country and intelcode,
                    // since that number no longer belongs to the account.
                    AccountUtils.refreshUserInfo()
                    if (TextUtils.isEmpty(infoEntity?.thirdPartyType)) {
                        val bean = UserSession.getInstance().getUserDataEntity()
                        bean.phone = ""
                        bean.country = ""
                        bean.intelcode = ""
                        ReadHistoryDb.getInstance().saveUser(bean)
                    }
                    // The buttons swap roles: bind becomes enabled and opaque while unbind is
                    // disabled and dimmed, so only one unbind can be sent from this screen.
                    binding.bindBtBindexception.isEnabled = true
                    ViewUtils.setRoundBackground(
                        binding.bindBtBindexception,
                        Color.parseColor("#4B8DFF"),
                        ScreenUtils.dp2px(mContext, 22.5f),
                    )
                    binding.relieveBindexception.isEnabled = false
                    ViewUtils.setRoundBackground(
                        binding.relieveBindexception,
                        Color.parseColor("#884B8DFF"),
                        ScreenUtils.dp2px(mContext, 22.5f),
                    )
                    Toast.makeText(mContext, "解绑成功，点击下方按钮即可绑定账号~", Toast.LENGTH_LONG).show()

                    //重新设置对于信息


                    if (overNum <= 0) return

                    val spannable: Spanned = if (TextUtils.isEmpty(infoEntity?.thirdPartyType ?: "")) {
                        Html.fromHtml(
                            "<font color='#999999'>每个手机号仅可覆盖绑定</font><font color='#4B8DFF'>" + maxNum
                                    + "</font><font color='#999999'>次，剩余</font><font color='#4B8DFF'>" + (overNum - 1)
                                    + "</font><font color='#999999'>次</font>"
                        )
                    } else {
                        Html.fromHtml(
                            "<font color='#999999'>每个三方账号仅可覆盖绑定</font><font color='#4B8DFF'>" + maxNum
                                    + "</font><font color='#999999'>次，剩余</font><font color='#4B8DFF'>" + (overNum - 1)
                                    + "</font><font color='#999999'>次</font>"
                        )
                    }
                    binding.overNumBindexception.text = spannable
                }

                // Runs after success or failure, so the progress dialog never stays on screen.
                override fun onAfter() {
                    progressDialog?.dismiss()
                }

                override fun onOtherRet(response: BaseEntity<String?>?, ret: Int) {
                }

                override fun onFail(call: retrofit2.Call<BaseEntity<String?>?>?, t: Throwable?, httpCode: Int) {

                }
            })

    }
}
