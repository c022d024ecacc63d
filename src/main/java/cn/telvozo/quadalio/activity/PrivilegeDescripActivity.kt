/*
 * Shows four fixed description pages in a ViewPager, with a back button that finishes the screen.
 * The pages are inflated once in init and kept in pageViews. ViewPagerAdapter then adds and
 * removes those same View objects as the pager asks for them.
 */
package cn.telvozo.quadalio.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.ActivityPrivilegeDescripBinding

import com.cyrofen.base.base.BaseActivity

/**
 * @Title PrivilegeDescripActivity
 * @Package cn.telvozo.quadalio.activity
 */
class PrivilegeDescripActivity : BaseActivity() {

    private val binding: ActivityPrivilegeDescripBinding by binding()

    /**
     * Filled in init and handed to the adapter, so the order of the adds here is the page order.
     */
    internal val pageViews: ArrayList<View> = ArrayList()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip1, null))
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip2, null))
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip3, null))
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip4, null))
        binding.viewPager.adapter = ViewPagerAdapter(pageViews)
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    class ViewPagerAdapter(private val viewList: List<View>) : PagerAdapter() {

        override fun getCount(): Int {
            return viewList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page's key object is its own View, so checking identity is enough.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The view must be removed here before it can be added again later, because a View can
            // have only one parent and addView fails on a view that is already attached.
            container.removeView(viewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page View is returned as its own key, which is what isViewFromObject checks for.
            container.addView(viewList[position], 0)
            return viewList[position]
        }
    }
}
