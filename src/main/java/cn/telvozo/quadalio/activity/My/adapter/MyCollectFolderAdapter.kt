/*
 * Binds collect-folder entities into rows of item_collect_folder, showing name, item count and a
 * default marker, and hands menu-button clicks to a listener the owning screen sets.
 */
package cn.telvozo.quadalio.activity.My.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.telvozo.quadalio.R

import com.cyrofen.base.entity.my.CollectFolderEntity
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder

class MyCollectFolderAdapter :
        BaseQuickAdapter<CollectFolderEntity, BaseViewHolder>(
                R.layout.item_collect_folder,
                ArrayList()
        ) {


    var menuClickListener: ((CollectFolderEntity, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: CollectFolderEntity) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        helper.getView<TextView>(R.id.tv_num).text = "${item.total}"
        if (item.isDefault == 1) {
            helper.getView<ImageView>(R.id.imv_default).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.imv_default).visibility = View.GONE
        }
        helper.getView<FrameLayout>(R.id.fl_collect_menu).setOnClickListener {
            // Position is read when the click happens, not at bind time, so it follows later
            // inserts or removals; with no listener set, the click does nothing.
            menuClickListener?.invoke(item, helper.adapterPosition)
        }
    }


}
