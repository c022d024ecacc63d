/*
 * Builds the live page's view binding by calling the binding's static inflate(LayoutInflater)
 * through reflection. It runs initExtraViews, sets the binding root as the content view and
 * returns the binding.
 */
package cn.telvozo.quadalio.activity.live

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import cn.telvozo.quadalio.databinding.ActivityLookliveBinding
import com.cyrofen.base.base.BaseActivity

/**
 * 通过反射调用 ActivityLookliveBinding.inflate 创建绑定，并设置为页面内容视图。
 */
class LookLiveBindingInflater(private val activity: BaseActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val inflater = activity.layoutInflater
        val binding = ActivityLookliveBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as ActivityLookliveBinding
        // initExtraViews runs before the content view is set.
        activity.initExtraViews()
        activity.setContentView(binding.root)
        return binding
    }
}
