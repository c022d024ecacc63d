/*
 * Shows an account line and a QR code image, both read from BaseSettingUtils in init, and on long
 * press opens a LoadingDialog bound to the same image URL.
 */
package cn.telvozo.quadalio.activity

import android.os.Bundle
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.ActivityMatchmakerBinding
import cn.telvozo.quadalio.wedgit.dialog.LoadingDialog
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.util.basesetting.BaseSettingUtils
import image.ImageLoader
import image.ImageOptions

class MatchmakerActivity : BaseActivity() {

    val binding by lazy {
        ActivityMatchmakerBinding.inflate(layoutInflater).also {
            initExtraViews()
            setContentView(it.root)
        }
    }

    private var qrDialog: LoadingDialog? = null

    override fun init(savedInstanceState: Bundle?) {
        binding.tvWxAccount.text = resources.getString(R.string.wx_account) + "：" + BaseSettingUtils.getInstance().getWxAccount()
        // The URL is read once here and captured by the long-click listener, so later changes to
        // the setting are not reflected by that listener.
        val url: String = BaseSettingUtils.getInstance().getWxQrCodeUrl()
        val optionsBuilder = ImageOptions.newBuilder()
        // Loading and failure both show the same color resource, and the drawable variants are
        // cleared.
        optionsBuilder.loadingRes = R.color.color_e3e3e3
        optionsBuilder.loadingDrawable = null
        optionsBuilder.failRes = R.color.color_e3e3e3
        optionsBuilder.failDrawable = null
        ImageLoader.loadImage(binding.ivCodeMatchmaker, url, optionsBuilder.build())
        // Created once and reused on every long press.
        qrDialog = LoadingDialog(mContext)


        binding.ivBack.setOnClickListener {
            finish()
        }
        // Returning true consumes the long press, so no ordinary click is dispatched after it.
        binding.ivCodeMatchmaker.setOnLongClickListener {
            qrDialog?.bindImageUrl(url)
            true
        }
    }

    override fun setAppTheme() {}
}
