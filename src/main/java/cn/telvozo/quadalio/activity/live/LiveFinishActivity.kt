/*
 * Shows the streamer a summary after a live broadcast ends, filled entirely from string extras in
 * the launching intent. Those extras are the avatar, the duration, hot, look and gift values, and
 * the count of broadcasts so far. init sizes a spacer under the status bar, fills the views and
 * then attaches the two back controls. onClick closes the screen from either control.
 */
package cn.telvozo.quadalio.activity.live

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.ActivityLivefinishBinding
import cn.telvozo.quadalio.databinding.LayoutTopsapceStartliveProcessingBinding
import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.util.AvatarImageLoader
import com.cyrofen.base.util.DisplayUtils

class LiveFinishActivity : BaseActivity(), View.OnClickListener {

    private val viewBinding by binding<ActivityLivefinishBinding>()

    override fun init(savedInstanceState: Bundle?) {
        val topSpaceViewBinding=LayoutTopsapceStartliveProcessingBinding.bind(viewBinding.root)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The spacer takes the status bar's height so the content starts below it.
        layoutParams.height = DisplayUtils.getStatusBarHeight(this)
        topSpaceViewBinding.topSpace.layoutParams = layoutParams
        try {
            val extras = intent.extras
            val avatar = extras?.getString("avatar")
            AvatarImageLoader.loadAvatar(viewBinding.ivAvatarLivefinish, Uri.parse(avatar), R.mipmap.icon_default_avatar_female)
            viewBinding.tvDuration.text = extras?.getString("duration")
            viewBinding.tvHot.text = extras?.getString("hot")
            viewBinding.tvLook.text = extras?.getString("look")
            viewBinding.tvGift.text = extras?.getString("gift")
            val num = extras?.getString("num")
            // Places the count inside a fixed sentence meaning "this is your Nth live broadcast",
            // with five characters before the number and three after it.
            val numStr = "这是您的第" + num + "次直播"
            val builder = SpannableStringBuilder(numStr)
            val redSp = ForegroundColorSpan(Color.parseColor("#F93952"))
            // Colours only the number. For num "12" the text is 10 characters long, so the span
            // runs from index 5 to the exclusive end 7, covering the two digits.
            val end = numStr.length - 3
            builder.setSpan(redSp, 5, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.tvNum.text = builder
            viewBinding.ivBackLivefinish.setOnClickListener(this)
            viewBinding.btnBackLivefinish.setOnClickListener(this)
        } catch (e: Exception) {

        }

    }

    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun onClick(v: View?) {
        // Both the back icon and the back button simply close the screen.
        if (v?.id == R.id.iv_back_livefinish || v?.id == R.id.btn_back_livefinish) {
            finish()
        }
    }

}
