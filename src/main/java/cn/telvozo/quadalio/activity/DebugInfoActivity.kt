/*
 * Debug menu screen. viewClick maps each row's view id to a target: the back row finishes, four
 * rows open DebugDetailInfoActivity with a type extra of 1 to 4, and one row opens
 * X5SettingActivity.
 */
package cn.telvozo.quadalio.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.Setting.help.X5SettingActivity
import cn.telvozo.quadalio.databinding.ActivityDebuginfoBinding
import com.cyrofen.base.base.BaseActivity

/**不需要主题
 */
class DebugInfoActivity : BaseActivity() {
    /**
     * Inflates the layout and sets the content view on first access, which happens in init through
     * the toolbar line.
     */
    val binding by lazy {
        ActivityDebuginfoBinding.inflate(layoutInflater).also {
            initExtraViews()
            setContentView(it.root)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.toolbar.setContentInsetsAbsolute(0, 0)
    }

    override fun setAppTheme() {}

    /**
     * Ids not listed here, and a null view, are ignored.
     */
    fun viewClick(view: View?) {
        when (view?.id) {
            R.id.rl_finish_debuginfo -> finish()
            //1用户基本信息，2设备信息，3友盟推送信息，4百度定位信息
            R.id.rl_base_debuginfo -> startActivity(Intent(this, DebugDetailInfoActivity::class.java).putExtra("type", 1))
            R.id.rl_device_debuginfo -> startActivity(Intent(this, DebugDetailInfoActivity::class.java).putExtra("type", 2))
            R.id.rl_push_debuginfo -> startActivity(Intent(this, DebugDetailInfoActivity::class.java).putExtra("type", 3))
            R.id.rl_baidu_lbs_debuginfo -> startActivity(Intent(this, DebugDetailInfoActivity::class.java).putExtra("type", 4))
            R.id.rl_x5_setting -> startActivity(Intent(this@DebugInfoActivity, X5SettingActivity::class.java))
        }
    }
}
