/*
 * Shows a dating feed as a two-column grid, with a module list above it and a row of filter chips,
 * loaded page by page with a page number and a server cursor. initView wires the three lists,
 * swipe refresh, the filter dialog and a preload scroll listener. Each entry path (refresh, chip
 * tap, filter confirm, retry, scroll preload) either resets or keeps page and cursor and then
 * calls loadData. On success, page 1 replaces adapter data and later pages append to it; then page
 * advances and the filter options are refreshed from ext. The fragment registers on the event bus
 * in initData and unregisters in onDestroy.
 */
package cn.telvozo.quadalio.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import event.LoginStateEvent

import channel.ChannelTagEvent

import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.FragmentJiaoyouBinding
import cn.telvozo.quadalio.fragment.adapter.JiaoyouFragmentAdapter
import cn.telvozo.quadalio.fragment.adapter.JiaoyouFragmentChooseAdapter
import cn.telvozo.quadalio.fragment.adapter.JiaoyouFragmentTopAdapter
import cn.telvozo.quadalio.fragment.channel.ChannelFragment
import cn.telvozo.quadalio.util.AreaCodeUtil
import cn.telvozo.quadalio.util.DatingHiUtil
import cn.telvozo.quadalio.wedgit.dialog.DisclaimerDialog
import cn.telvozo.quadalio.wedgit.dialog.MeetFilterDialog

import app.network.ApiClient

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cyrofen.base.apiservice.HomeService
import com.cyrofen.base.base.FragmentBindingDelegate
import com.cyrofen.base.base.fragment.BaseColumnFragment
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.channel.ChannelAuthEntity
import com.cyrofen.base.entity.event.LoginEvent
import com.cyrofen.base.entity.event.pai.PaiGreetEvent
import com.cyrofen.base.entity.event.pai.RewardSuccessEvent
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity
import com.cyrofen.base.entity.my.MakeFriendsData
import com.cyrofen.base.module.base.ModuleDivider
import com.cyrofen.base.wedgit.PreLoader.InfLoaderExecutor
import com.cyrofen.base.wedgit.PreLoader.RecyclerViewMoreLoader
import com.cyrofen.skinlibrary.bean.config.FloatEntrance
import com.cyrofen.skinlibrary.bean.config.Module
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils

import callback.ApiCallback

import prefs.PreferenceManager

import retrofit2.Call

class TopJiaoYouFragment : BaseColumnFragment() {

    // 反射调用绑定类的静态绑定方法
    private val bindingDelegate = FragmentBindingDelegate {
        FragmentJiaoyouBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, viewRoot) as FragmentJiaoyouBinding
    }
    private val binding: FragmentJiaoyouBinding by bindingDelegate


    /**
     * Set true before each request and cleared in onAfter; the preload listener reads it through
     * isLoading.
     */
    private var loading = false // 正在拉取数据
    /**
     * Set true whenever the last response had a non-empty feed and false otherwise; the preload
     * listener reads it through hasMoreData.
     */
    private var hasMore = false

    private var layoutManager: VirtualLayoutManager? = null


    private var topAdapter: JiaoyouFragmentTopAdapter? = null
    private var topOptions: List<MakeFriendsData.ListOptionsEntity>? = null
    private var advancedOptions: List<MakeFriendsData.ListOptionsEntity>? = null //高级筛选
    /**
     * Copied from ext.login_vip on each load, but passed to MeetFilterDialog only when the dialog
     * is first built.
     */
    private var loginVip = 0 // 是否解锁
    private var chooseAdapter: JiaoyouFragmentChooseAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null

    private var adapter: JiaoyouFragmentAdapter? = null


    private var filterDialog: MeetFilterDialog? = null
    /**
     * When non-empty, loadData sends it as the extra argument of getColumData.
     */
    private var filterResult: String? = null // 筛选结果
    /**
     * Seeded from the "initFilter" argument and handed to the filter dialog as its starting
     * selection.
     */
    private var initFilter: String? = null // 初始化时需要筛选一次

    companion object {
        @JvmStatic
        fun newInstance(
            tabId: Int,
            channelId: Int,
            isInChannel: Boolean,
            channelAuth: ChannelAuthEntity,
            meet_filter_data: String
        ): TopJiaoYouFragment {
            return TopJiaoYouFragment().apply {
                val bundle = Bundle()
                bundle.putInt("tab_id", tabId)
                bundle.putInt("channel_id", channelId)
                bundle.putBoolean("is_in_channel", isInChannel)
                bundle.putSerializable("channel_auth", channelAuth)
                // The key is stored only for a non-empty filter, so initView's containsKey check
                // doubles as an emptiness check.
                if (!StringUtils.isEmpty(meet_filter_data)) {
                    bundle.putString("initFilter", meet_filter_data)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Page 1 means the next response replaces the lists instead of appending to them; every reset
     * path sets page to 1 and cursor to "0" together.
     */
    private var page: Int = 1
    private var cursor: String = "0"

    /**
     * Replaced by ext.search_choose on each successful load that carries ext.
     */
    private var chooseItems: MutableList<MakeFriendsData.OptionsEntity> = mutableListOf()

    override fun onColumnReset() {
    }

    override fun setModule(module: Module?) {

    }

    override fun smoothScrollToTopAndRefresh() {
        // The refresh starts right away and does not wait for the smooth scroll to finish.
        binding.rvConJiaoyou.smoothScrollToPosition(0)
        refreshData()
    }

    override fun scrollToTopAndRefresh() {
        binding.rvConJiaoyou.scrollToPosition(0)
        refreshData()
    }

    override fun initData() {
        page = 1
        cursor = "0"
        // The disclaimer shows until the user taps the confirm button, which is the only place the
        // flag is cleared; outside taps cannot cancel it.
        if (PreferenceManager.getInstance().getBoolean("show_friend_alert", true)) {
            val dialog = DisclaimerDialog.newInstance(mContext) as DisclaimerDialog
            dialog.setCanceledOnTouchOutside(false)
            dialog.setTitleText(resources.getString(R.string.disclaimer_liability))
                .setMessageText(resources.getString(R.string.pai_friend_alert))
                .setButtonText(resources.getString(R.string.iknow))
                .setOnConfirmClickListener {
                    dialog.dismiss()
                    PreferenceManager.getInstance().putBoolean("show_friend_alert", false)
                }
                .show()
            // Set after show(), and it also fires on the confirm path, so DatingHiUtil.checkShowHi
            // runs once the dialog closes, in either case.
            dialog.setOnDismissListener {
                DatingHiUtil.checkShowHi()
            }
        } else {
            DatingHiUtil.checkShowHi()
        }
        mLoadingView.showLoading(false)
        loadData()
        // The guard avoids a second registration if initData runs again on the same instance.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_jiaoyou
    }

    override fun getContentHeight(): Int {
        // Reports 0 until the layout has been measured.
        return binding.swipeRefreshLayout.measuredHeight
    }

    override fun getColumnFloatEntrance(): FloatEntrance? {
        return floatEntrance
    }

    override fun getColumnShareUrl(): String {
        return shareUrl
    }

    override fun getScrollableView(): View {
        return binding.rvConJiaoyou
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getBus().unregister(this)
    }

    fun onEvent(loginEvent: LoginStateEvent) {
    }

    override fun initView() {
        // filterResult is seeded with the same value, so loadData sends the initial filter until
        // the user picks another one.
        if (arguments != null && arguments!!.containsKey("initFilter")) {
            initFilter = arguments?.getString("initFilter")
            filterResult = initFilter
        }

        // The top adapter takes this layout manager and the list's recycled view pool, and the
        // divider reads its sub-adapters.
        layoutManager = VirtualLayoutManager(mContext)
        binding.layoutTop.rvTop.layoutManager = layoutManager
        topAdapter = JiaoyouFragmentTopAdapter(
            mContext,
            binding.layoutTop.rvTop.recycledViewPool, layoutManager, 0
        )

        binding.layoutTop.rvTop.addItemDecoration(ModuleDivider(mContext, topAdapter?.adapters))
        binding.layoutTop.rvTop.adapter = topAdapter


        binding.rvChoose.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A chip tap restarts paging from page 1 without touching filterResult.
        chooseAdapter = JiaoyouFragmentChooseAdapter(mContext) {
            page = 1
            cursor = "0"
            loadData()
        }
        binding.rvChoose.adapter = chooseAdapter

        // Two spans; GridDecoration picks its margins from whether the adapter position is even or
        // odd.
        gridLayoutManager = GridLayoutManager(mContext, 2)
        binding.rvConJiaoyou.layoutManager = gridLayoutManager
        binding.rvConJiaoyou.addItemDecoration(GridDecoration())
        adapter = JiaoyouFragmentAdapter(mContext).apply {
            // A footer tap keeps the current page and cursor, so it retries the page that failed.
            setOnFooterClickListener {
                loadData()
            }
        }
        binding.rvConJiaoyou.adapter = adapter

        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.holo_blue_bright, R.color.holo_green_light,
            R.color.holo_orange_light, R.color.holo_red_light
        )
        if (isInChannel) {
            // When the enclosing channel handles refresh, this fragment's own pull-to-refresh
            // stays off.
            binding.swipeRefreshLayout.isEnabled = !ChannelFragment.isRefreshHandledByChannel(this)
        }

        with(binding.filterButton) {
            setOnClickListener {
                // The button does nothing until a load has delivered non-empty search_options.
                if (topOptions != null && topOptions!!.size > 0) {
                    // The dialog is built once and reused, so later changes to topOptions,
                    // advancedOptions or loginVip don't reach it, except through setLoginVip.
                    if (filterDialog == null)
                        filterDialog =
                            MeetFilterDialog(
                                mContext,
                                loginVip,
                                topOptions!!,
                                advancedOptions,
                                initFilter
                            ) { _: List<MakeFriendsData.OptionsEntity>, allResult: String ->
                                filterResult = allResult
                                page = 1
                                cursor = "0"
                                loadData()
                            }
                    // Tapping the button toggles the dialog: it closes if showing and opens
                    // otherwise.
                    if (filterDialog != null && filterDialog!!.isShowing) {
                        filterDialog!!.dismiss()
                    } else {
                        filterDialog?.show()
                    }
                }
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.rvConJiaoyou.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isInChannel) {
                    // Outside a channel, pull-to-refresh is enabled only while the grid is
                    // scrolled to the top, where canScrollVertically(-1) is false.
                    binding.swipeRefreshLayout.setEnabled(!binding.rvConJiaoyou.canScrollVertically(-1))
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.rvConJiaoyou.addOnScrollListener(RecyclerViewMoreLoader(object : InfLoaderExecutor() {
            override fun hasMoreData(): Boolean {
                return hasMore
            }

            override fun getMoreData() {
                // Sets the footer to 1103 before requesting the next page, with the current page
                // and cursor.
                adapter?.setFooterState(1103)
                loadData()
            }

            override fun isLoading(): Boolean {
                return loading
            }

            override fun getPreLoadOffset(): Int {
                // Preloading is on, with an offset of 4 items.
                return 4
            }

            override fun openPreLoad(): Boolean {
                return true
            }
        }))
    }

    override fun loadData() {
        loading = true
        var forumPlateData: Call<BaseEntity<ModuleDataEntity.DataEntity>>
        // Sent with every request; defaults to an empty string when unset.
        val selectName = PreferenceManager.getInstance().getString("select_name", "")
        // The seven-argument request is chosen only when filterResult is non-empty; otherwise the
        // filter argument is left out.
        forumPlateData = if (!filterResult.isNullOrEmpty()) {
            ApiClient.getInstance().creatBaseApi(HomeService::class.java)
                .getColumData(
                    tabId,
                    channelId,
                    page,
                    cursor,
                    selectName,
                    AreaCodeUtil.getAreaCode(),
                    filterResult
                )
        } else {
            ApiClient.getInstance().creatBaseApi(HomeService::class.java)
                .getColumData(
                    tabId,
                    channelId,
                    page,
                    cursor,
                    selectName,
                    AreaCodeUtil.getAreaCode()
                )
        }
        forumPlateData.enqueue(object : ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            override fun onAfter() {
                // Stops the refresh spinner only if it is spinning, then clears loading before
                // onLoadFinished.
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                loading = false
                onLoadFinished()
            }

            override fun onSuc(response: BaseEntity<ModuleDataEntity.DataEntity>?) {
                mLoadingView.dismissLoadingView()
                // The next request uses the returned cursor, or "0" when the response has none.
                cursor = response?.data?.cursors ?: "0"
                // Only this page's feed decides hasMore, so one empty page stops scroll preloading
                // until the next reset.
                if (!response?.data?.feed.isNullOrEmpty()) {
                    adapter?.setFooterState(1104)
                    hasMore = true
                } else {
                    adapter?.setFooterState(1105)
                    hasMore = false
                }
                if (page == 1) {
                    val dataEntity = response?.data
                    // Returning here skips page++ and the ext handling, so page stays 1 and the
                    // filter bar keeps its previous visibility.
                    if (response == null || dataEntity == null || !dataEntity.hasModuleData()) {
                        if (isInChannel) {
                            if (!ChannelFragment.isRefreshHandledByChannel(this@TopJiaoYouFragment)) {
                                mLoadingView.showEmpty(false)
                            } else {
                                mLoadingView.dismissLoadingView()
                            }
                        } else {
                            mLoadingView.showEmpty(false)
                        }
                        return
                    }
                    if (response.data == null) {
                        mLoadingView.showEmpty(false)
                    } else {
                        // Even when this shows the empty view, execution continues to page++ and
                        // the ext block.
                        if (response.data!!.head.size == 0 && response.data!!.feed.size == 0) {
                            mLoadingView.showEmpty(false)
                        } else {
                            // top replaces the module list and head is appended after it; the grid
                            // adapter gets the whole data entity.
                            topAdapter?.data = response.data?.top
                            topAdapter?.addData(response.data?.head)
                            adapter?.data = response.data
                        }
                    }
                } else {
                    // Later pages append top and head to the module list as well as appending the
                    // feed to the grid.
                    topAdapter?.addData(response?.data?.top)
                    topAdapter?.addData(response?.data?.head)
                    adapter?.addData(response?.data)
                }
                // Runs only on success; for example, the first success moves page from 1 to 2, and
                // the next scroll requests page 2 with the returned cursor.
                page++
                if (null != response?.data?.ext) {
                    shareUrl = response.data?.ext?.share_url ?: ""
                    shareTitle = response.data?.ext?.share_title ?: ""
                    shareModel = response.data?.ext?.share_model
                    binding.filterLayout.visibility = View.VISIBLE
                    // data is non-null here because ext was reached through it.
                    chooseItems = response.data!!.ext.search_choose
                    chooseAdapter?.setData(chooseItems)
                    topOptions = response.data?.ext?.search_options
                    advancedOptions = response.data?.ext?.search_advanced_options
                    loginVip = response.data!!.ext.login_vip
                } else {
                    binding.filterLayout.visibility = View.GONE
                }
            }

            override fun onFail(
                call: Call<BaseEntity<ModuleDataEntity.DataEntity>>?,
                t: Throwable?,
                code: Int
            ) {
                // Network failures and unexpected ret codes both go through onLoadError with their
                // code.
                onLoadError(code)
            }

            override fun onOtherRet(data: BaseEntity<ModuleDataEntity.DataEntity>?, ret: Int) {
                onLoadError(ret)
            }
        })
    }

    private fun refreshData() {
        // The spinner is shown unless a channel handles refresh, but the reload always happens.
        if (isInChannel) {
            if (!ChannelFragment.isRefreshHandledByChannel(this)) {
                binding.swipeRefreshLayout.isRefreshing = true
            }
        } else {
            binding.swipeRefreshLayout.isRefreshing = true
        }
        page = 1
        cursor = "0"
        loadData()
    }

    private fun onLoadError(code: Int) {
        // page advances only on success, so page 1 means nothing has loaded since the last reset
        // and the full-screen failure view with retry applies. On later pages the footer returns
        // to 1104, the same state set after a non-empty page.
        if (page == 1) {
            mLoadingView.showFailed(code)
            mLoadingView.setOnFailedClickListener {
                page = 1
                cursor = "0"
                loadData()
            }
        } else {
            adapter?.setFooterState(1104)
        }
    }

    fun onEvent(loginEvent: LoginEvent) {

    }

    fun onEvent(tabBean: ChannelTagEvent) {
        // Refreshes only when the event's tag equals this channel's tag; outside a channel it is
        // ignored.
        if (isInChannel && null != channelAuthEntity) {
            if (tabBean.tag == channelAuthEntity!!.getTag()) {
                refreshData()
            }
        }
    }

    fun onEvent(rewardSuccessEvent: RewardSuccessEvent) {
        // The dialog is switched to VIP at once, while the loginVip field updates only when the
        // reload returns ext.
        refreshData()
        filterDialog?.setLoginVip(1)
    }

    fun onEvent(event: PaiGreetEvent) {
        // Only greet events tagged with this fragment's class name trigger sayHi.
        if ("TopJiaoYouFragment" == event.tag) {
            DatingHiUtil.sayHi(event.uid, event.notifytext_id)
        }
    }

    fun onEvent(event: String) {
        // Among plain string events, only "close_meet_notice" has an effect.
        if ("close_meet_notice" == event) {
            topAdapter?.closeMeetNotice()
        }
    }

    /**
     * Uses the adapter position rather than the span index. For example, position 0 gets 14dp left
     * and 5dp right, position 1 gets 5dp left and 14dp right, and every item gets a 10dp bottom
     * gap.
     */
    inner class GridDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = ScreenUtils.dp2px(mContext, 14f);
                outRect.right = ScreenUtils.dp2px(mContext, 5f);
            } else {
                outRect.left = ScreenUtils.dp2px(mContext, 5f);
                outRect.right = ScreenUtils.dp2px(mContext, 14f);
            }
            outRect.bottom = ScreenUtils.dp2px(mContext, 10f);
        }
    }
}
