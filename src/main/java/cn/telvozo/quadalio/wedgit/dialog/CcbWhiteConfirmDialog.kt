/*
 * A bottom sheet that shows the signed-in user's avatar, nickname, formatted phone number and a
 * title built from the app name. It also offers a privacy tick icon and an agreement link.
 * Construction inflates the layout, fills the user fields and wires the listeners.
 * `setAgreementInfo` only stores text, and `onStart` copies it into the views and applies the peek
 * height, so it must be called before the sheet is shown. Callers read `privacyChecked` and attach
 * their own handlers to `cancelButton` and `okButton`.
 */
package cn.telvozo.quadalio.wedgit.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.DialogCcbWhiteConfirmBinding
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrofen.base.util.AvatarImageLoader
import com.cyrofen.base.wedgit.button.VariableStateButton
import com.wangjing.utilslibrary.ResourceUtils
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils
import account.UserSession

class CcbWhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * 375 dp converted to pixels once for this context, applied as the sheet's collapsed height in
     * onStart.
     */
    private val peekHeight = ScreenUtils.dp2px(context, 375f)
    /**
     * The constructor's context must be an Activity, otherwise this cast throws during
     * construction.
     */
    private val activity = context as Activity
    /**
     * The first access inflates the layout and installs it as the dialog content. That first
     * access happens in setupViews during init.
     */
    private val binding by lazy {
        DialogCcbWhiteConfirmBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    val cancelButton: VariableStateButton get() = binding.btnCancel
    val okButton: VariableStateButton get() = binding.btnOk

    private var pageName = ""
    private var description = ""

    fun setAgreementInfo(h5Name: String, des: String) {
        pageName = h5Name
        description = des
    }

    /**
     * Starts false and flips on each tap of the privacy icon, always in step with the icon image
     * shown.
     */
    var privacyChecked = false  // 是否已接受协议

    init {
        setupViews()
    }

    private fun setupViews() {
        // 设置用户信息
        AvatarImageLoader.load(binding.imvAvatar, UserSession.getInstance().faceurl)
        binding.tvNickname.text = UserSession.getInstance().nickname
        binding.tvPhone.text = StringUtils.format(UserSession.getInstance().phone)
        binding.tvTitle.text = ResourceUtils.getString(R.string.app_name) + "用户信息"

        // This lookup relies on the earlier binding accesses having already set the content view,
        // since that creates the Material container with this id. The transparent background lets
        // the layout's own background show, and the behavior is kept so onStart can set the peek
        // height.
        val layout = delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        layout.setBackgroundColor(context.resources.getColor(R.color.transparent))
        behavior = BottomSheetBehavior.from(layout)
        setCanceledOnTouchOutside(false)

        binding.imvPrivacy.setOnClickListener {
            if (privacyChecked) {
                binding.imvPrivacy.setImageResource(R.mipmap.ic_privacy_noselected)
            } else {
                binding.imvPrivacy.setImageResource(R.mipmap.ic_privacy_selected)
            }
            privacyChecked = !privacyChecked
        }

        binding.tvAgreement.setOnClickListener {
            SystemWebviewActivity.jump(
                context,
                "file:///android_asset/ccbagreement.html",
                "",
                false,
                false,
                true,
                0,
                false,
                ""
            )
        }
    }

    /**
     * Runs when the content view is set, which happens from the lazy binding during init. It
     * stretches the window to the full display width in pixels.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val defaultDisplay = activity.windowManager.defaultDisplay
        val attributes = window?.attributes
        attributes?.width = defaultDisplay.width
        window?.attributes = attributes
    }

    /**
     * Runs each time the sheet is shown, so values passed to setAgreementInfo before show appear
     * here.
     */
    override fun onStart() {
        super.onStart()
        behavior?.peekHeight = peekHeight
        binding.tvH5Name.text = pageName
        binding.tvDescription.text = description

    }

}
