/*
 * Supplies a single follow card as one vlayout module in an info-flow list, backed by one nullable
 * InfoFollowEntity. Callers can replace that entity through setInfoEntity or change it through
 * updateLikeState. Binding hands the entity, fragment manager, shared view pool and proxy delegate
 * to InfoFlowFollowViewHolder, which builds the card's content. Neither setter refreshes the view,
 * so a caller that changes the data has to ask the list to rebind.
 */
package cn.telvozo.quadalio.activity.infoflowmodule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.quadalio.module.R
import com.cyrofen.base.entity.follow.InfoFollowEntity
import com.cyrofen.base.module.ProxyAdapterDelegate
import com.cyrofen.base.module.base.QfModuleAdapter
import com.cyrofen.base.wedgit.dialog.PaiItemManagerDialog
import com.cyrofen.base.util.NumberUtils

class InfoFlowFollowAdapter(
    private val mContext: Context,
    private var data: InfoFollowEntity?,
    private val mFragmentManager: FragmentManager,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val mDelegateAdapter: ProxyAdapterDelegate
) : QfModuleAdapter<InfoFollowEntity, InfoFlowFollowViewHolder>() {

    // view type of the follow card
    override fun getItemViewType(position: Int): Int = 120

    override fun getItemData(): InfoFollowEntity? = data

    /**
     * The module always reports one row, even when data is null, and the holder then receives the
     * null entity.
     */
    override fun getItemCount(): Int = 1



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoFlowFollowViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_info_flow_follow, parent, false)
        return InfoFlowFollowViewHolder(view)
    }

    override fun onBindViewHolder(holder: InfoFlowFollowViewHolder, position: Int, offsetTotal: Int){
        // Blacklisting a user from the card's item dialog removes that user's entries through the
        // shared proxy delegate; deletions are ignored here.
        holder.bindData(mContext,data,mFragmentManager,this,mDelegateAdapter,recycledViewPool,object : PaiItemManagerDialog.OnUpdateListListener {
            override fun onAddBlackList(uid: Int) {
                mDelegateAdapter.deleteUserWithId(uid)
            }

            override fun onDelete(id: Int) {
            }

        })
    }



    fun setInfoEntity(entity: InfoFollowEntity?) {
        data = entity
    }

    fun getInfoEntity(): InfoFollowEntity? = data

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    /**
     * Sets the like flag and moves the stored like_num string by one. An empty or non-numeric
     * count is treated as 0. So liking "12" gives "13" and unliking "12" gives "11". Unliking "0"
     * keeps "0", and liking a non-numeric count writes "1".
     */
    fun updateLikeState(isLike: Int) {
        data?.is_like = isLike
        val itemCount: Int? = if (!data?.like_num.isNullOrEmpty()) {
            if (NumberUtils.isNumeric(data?.like_num))
                data?.like_num?.toInt()
            else 0
        } else 0
        if (isLike == 1) {
            data?.like_num = ((if (itemCount != null) itemCount + 1 else 0).toString())
        } else if (itemCount != null) {
            if (itemCount > 0) {
                data?.like_num = (itemCount - 1).toString()
            }
        }
    }

}
