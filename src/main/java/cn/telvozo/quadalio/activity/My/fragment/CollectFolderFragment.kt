/*
 * Shows the user's collect folders in a pull-to-refresh list fed by MyCollectFolderViewModel. init
 * registers on DefaultBus, connects viewState to the loading view and folderList to the adapter,
 * then calls loadData once. Pull-to-refresh and the edit, remove and move events all reload
 * through loadData. Tapping a row opens CollectFolderItemsActivity, and the row menu opens
 * CollectFolderMenuDialog.
 */
package cn.telvozo.quadalio.activity.My.fragment

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.My.CollectFolderItemsActivity
import cn.telvozo.quadalio.activity.My.adapter.MyCollectFolderAdapter
import cn.telvozo.quadalio.activity.My.viewmodel.MyCollectFolderViewModel
import cn.telvozo.quadalio.databinding.FragmentCollectFolderBinding

import com.cyrofen.base.base.BaseBindingFragment
import com.cyrofen.base.base.kt.ViewState
import com.cyrofen.base.entity.event.my.EditCollectFolderEvent
import com.cyrofen.base.entity.event.my.MoveCollectFolderEvent
import com.cyrofen.base.entity.event.my.RemoveCollectEvent
import com.cyrofen.base.util.DefaultBus
import com.cyrofen.base.wedgit.dialog.collect.CollectFolderMenuDialog

class CollectFolderFragment : BaseBindingFragment<FragmentCollectFolderBinding, MyCollectFolderViewModel>() {


    var adapter: MyCollectFolderAdapter? = null

    private fun reloadData() {
        getViewModel().loadData()
    }

    private fun onFolderItemClick(view: View, position: Int) {
        // The position comes from the adapter's click callback and indexes its current data;
        // adapter is assigned in init before any row can be clicked.
        val bean = adapter!!.data[position]
        Intent(mContext, CollectFolderItemsActivity::class.java).apply {
            putExtra("favorite_id", bean.id)
            putExtra("favorite_name", bean.name)
            startActivity(this)
        }
    }

    override fun init() {
        DefaultBus.register(this)
        getBinding().apply {
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.holo_blue_bright,
                    R.color.holo_green_light,
                    R.color.holo_orange_light,
                    R.color.holo_red_light
            )
            swipeRefreshLayout.setOnRefreshListener {
                reloadData()
            }
            // Each view state maps to one loading-view call; Success only dismisses the loading
            // view, and the rows themselves come from the folderList observer below.
            getViewModel().viewState.observe(this@CollectFolderFragment, Observer { models ->
                when (models) {
                    is ViewState.Success -> mLoadingView.dismissLoadingView()
                    is ViewState.Empty -> mLoadingView.showEmpty(false)
                    is ViewState.Error -> mLoadingView.showFailed(false, models.code)
                    is ViewState.Loading -> mLoadingView.showLoading(false)
                }
            })
            adapter = MyCollectFolderAdapter()
            adapter?.setOnRecyclerViewItemClickListener { view, position ->
                onFolderItemClick(view, position)
            }
            adapter?.menuClickListener = { bean, pos ->
                //菜单点击事件
                val menuDialog = CollectFolderMenuDialog(bean)
                menuDialog.onDeleteListener = {
                    adapter?.remove(pos)
                }
                menuDialog.show(childFragmentManager, "")
            }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(mContext)

            getViewModel().folderList.observe(this@CollectFolderFragment, Observer {
                adapter?.setNewData(it)
                // This observer is the only place in the fragment that turns the refresh spinner
                // off, whether the list came from the first load, a pull or a bus event.
                swipeRefreshLayout.isRefreshing = false
            })
            getViewModel().loadData()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register call at the start of init, so the onEvent handlers
        // stop once the fragment is destroyed.
        DefaultBus.unregister(this)
    }

    /**
     * An edit turns the spinner on by hand before reloading; the remove and move handlers below
     * reload without showing it.
     */
    fun onEvent(event: EditCollectFolderEvent) {
        getBinding().swipeRefreshLayout.isRefreshing = true
        getViewModel().loadData()
    }

    fun onEvent(event: RemoveCollectEvent) {
        getViewModel().loadData()
    }

    fun onEvent(event: MoveCollectFolderEvent) {
        getViewModel().loadData()
    }
}
