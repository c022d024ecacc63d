/*
 * Shows a paged list from MeetApi.getBlackList, starting at page 1 and loading more pages when the
 * user scrolls to the bottom or the adapter asks for them. init sets up the list, pull-to-refresh
 * and the scroll listener, then getData runs the first request under a full-screen loading view.
 * Each response either replaces the list (page 1) or adds to it, and its size sets hasMore and the
 * footer state. requestDone is false while a request is in flight and true again once onAfter
 * runs, which keeps the scroll listener from starting overlapping loads. A failure shows a failed
 * view, and tapping it retries the current page.
 */
package cn.telvozo.quadalio.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiClient

import cn.telvozo.quadalio.activity.adapter.MeetBlackListAdapter
import cn.telvozo.quadalio.databinding.ActivityMeetblacklistBinding
import cn.telvozo.quadalio.entity.MeetBlackListEntity

import com.cyrofen.base.base.BaseActivity
import com.cyrofen.base.entity.BaseEntity

import callback.ApiCallback

import retrofit2.Call

import service.MeetApi

class MeetBlackListActivity : BaseActivity() {

    private val binding: ActivityMeetblacklistBinding by binding()

    /**
     * False from the start of getData until onAfter runs; the scroll listener only loads more when
     * this is true.
     */
    private var requestDone = false

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var adapter: MeetBlackListAdapter

    /**
     * Page that getData requests; 1 means a fresh load that replaces the adapter's data instead of
     * adding to it.
     */
    private var page = 1

    private var hasMore = true

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        // The first callback lets the adapter request the next page; the second shows the empty
        // view when the adapter passes true.
        adapter = MeetBlackListAdapter(mContext, {
            page++
            getData()
        }, {
            if (it) {
                mLoadingView.showEmpty(true)
            }
        })
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshFromStart()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Adding 1 turns the last fully visible index into a count, so it equals itemCount
                // only at the end of the list: with 11 items and index 10 visible, 11 == 11.
                val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1
                if (lastPosition == adapter.itemCount
                    && newState == RecyclerView.SCROLL_STATE_IDLE && requestDone && hasMore
                    && !mLoadingView.isFailed()
                ) {
                    // This footer code is set before the next page is requested; 1104 or 1105
                    // replaces it when the response arrives.
                    adapter.setFooterState(1103)
                    page++
                    getData()
                }
            }
        })
        mLoadingView.showLoading(true)
        getData()
    }

    /**
     * Pull-to-refresh calls this; the page 1 response then replaces the list instead of adding to
     * it.
     */
    private fun refreshFromStart() {
        page = 1
        getData()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun getData() {
        requestDone = false
        ApiClient.getInstance().createService(MeetApi::class.java).getBlackList(page)?.enqueue(object : ApiCallback<BaseEntity<MeetBlackListEntity>>() {
            override fun onSuc(entity: BaseEntity<MeetBlackListEntity>?) {
                if (mLoadingView != null && mLoadingView.isLoading()) {
                    mLoadingView.dismissLoadingView()
                }
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                if (page == 1) {//刷新
                    // A missing or empty first page shows the empty view and leaves the adapter
                    // unchanged.
                    if (entity?.data?.list == null || entity.data.list.size <= 0) {
                        mLoadingView.showEmpty(true)
                    } else {
                        adapter.setData(entity.data?.list)
                    }
                } else {
                    if ((entity?.data?.list?.size ?: 0) > 0) {
                        adapter.addData(entity?.data?.list)
                    }
                }
                val list = entity?.data?.list
                if (list != null) {
                    // More than 6 items counts as a full page: 7 items keeps hasMore true, while 6
                    // or fewer stops loading on scroll. A null list leaves both hasMore and the
                    // footer unchanged.
                    if (list.size > 6) {
                        hasMore = true
                        adapter.setFooterState(1104)
                    } else {
                        hasMore = false
                        adapter.setFooterState(1105)
                    }
                }
            }

            override fun onOtherRet(data: BaseEntity<MeetBlackListEntity>?, ret: Int) {
                showFail(ret)
            }

            override fun onFail(call: Call<BaseEntity<MeetBlackListEntity>>?, t: Throwable?, errorNo: Int) {
                showFail(errorNo)
            }

            override fun onAfter() {
                // Runs after both success and failure, so loading on scroll can start again.
                requestDone = true
            }

        })
    }

    fun showFail(code: Int) {
        val loadingView = mLoadingView
        loadingView.showFailed(true, code)
        loadingView.setOnFailedClickListener {
            onRetryClick(it)
        }
    }

    private fun onRetryClick(view: View) {
        // Back to the loading state, which onSuc dismisses (it leaves a failed state showing).
        mLoadingView.showLoading(true)
        getData()
    }
}
