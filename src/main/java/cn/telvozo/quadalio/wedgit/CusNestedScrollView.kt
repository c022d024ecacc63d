/*
 * Makes a header and the list below it scroll as one. Drags and flings first scroll this view
 * until the header is hidden, and the remaining motion goes to the list. onFinishInflate takes the
 * header and list container from the single child, and fling records a positive velocity. The
 * scroll listener sums how far this view has scrolled since then. When scrollY reaches the header
 * height, settleFling passes the unused part of the fling to the first RecyclerView in the
 * container.
 */
package cn.telvozo.quadalio.wedgit

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import fling.FlingHelper

/**
 * 自定义NestedScrollView
 */
@RequiresApi(Build.VERSION_CODES.M)
class CusNestedScrollView : NestedScrollView {
    private var headerView: View? = null
    private var listContainer: ViewGroup? = null//recyclerview

    private var flingHelper: FlingHelper? = null

    // 嵌套的recyclerview是否fling
    var isRecyclerViewStartFling = false
    private var flingVelocity = 0
    var totalDy = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet, defZStyle: Int) : super(
        context,
        attr,
        defZStyle
    ) {
        initView()
    }

    private fun initView() {
        flingHelper = FlingHelper(context)
        setOnScrollChangeListener(View.OnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (isRecyclerViewStartFling) {
                totalDy = 0;
                isRecyclerViewStartFling = false;
            }
            // This is an exact equality, so the fling is passed on only when the scroll lands
            // precisely on the header height.
            if (scrollY == headerView!!.measuredHeight) {//scrollView 滑动到顶部停滞时fling recyclerview
                settleFling();
            }
            totalDy += scrollY - oldScrollY;
        })
    }

    /**
     * 让recyclerView fling
     *
     * @param velY fling 速度
     */
    fun flingRecyclerView(velY: Int) {
        listContainer?.let {
            val recyclerView = findRecyclerView(it)
            if (recyclerView != null) {
                recyclerView.fling(0, velY)
            }
        }
    }

    fun settleFling() {
        if (flingVelocity != 0) {
            // 计算真实距离
            val realDistance = flingHelper!!.getFlingDistance(flingVelocity)
            if (realDistance > totalDy) {
                // 根据真实距离算出速度
                flingRecyclerView(flingHelper!!.getVelocityByDistance(realDistance - totalDy)) //fling recyclerview
            }
        }
        // Both values are cleared whether or not a fling was passed on, so a later stop at the
        // header height does not replay an old velocity.
        totalDy = 0
        flingVelocity = 0
    }
    fun findRecyclerView(viewGroup: ViewGroup): RecyclerView? {
        for (i in 0 until viewGroup.childCount) {
            // The search is depth-first in child order. Only views whose class is exactly
            // RecyclerView match; a subclass is searched into as an ordinary ViewGroup.
            if (viewGroup.getChildAt(i) is RecyclerView && viewGroup.getChildAt(i).javaClass == RecyclerView::class.java) {
                return viewGroup.getChildAt(i) as RecyclerView
            } else if (viewGroup.getChildAt(i) is ViewGroup) {
                val re = findRecyclerView(viewGroup.getChildAt(i) as ViewGroup)
                if (re is RecyclerView) {
                    return re
                }
            }
        }
        return null
    }

    override fun fling(velocityY: Int) {
        super.fling(velocityY)
        // 记录正向 fling 的速度，供 settleFling 转交给 recyclerView
        if (velocityY <= 0) {
            flingVelocity = 0

        } else {

            isRecyclerViewStartFling = true
            flingVelocity = velocityY
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //xml布局中只有一个view
        val rootLayer: ViewGroup = getChildAt(0) as ViewGroup
        headerView = rootLayer.getChildAt(0)
        listContainer = (getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val listContainerLayoutParams = listContainer!!.layoutParams
        // The list container gets the full height of this view, so once the header has scrolled
        // away the list fills the viewport and scrolls on its own.
        listContainerLayoutParams.height = measuredHeight
        listContainer!!.layoutParams = listContainerLayoutParams
    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // For an upward finger drag, this view scrolls the header away before the nested list
        // scrolls; downward and fully collapsed cases are left to the list. Only what the header
        // took is consumed: the rest of the drag goes on to the list.
        if (dy > 0 && scrollY < headerView!!.measuredHeight) {
            val before = scrollY
            scrollBy(0, dy)
            consumed[1] = scrollY - before
        }
    }
}
