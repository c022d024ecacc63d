/*
 * Feeds a RecyclerView a list of past coupons followed by one footer row that shows the paging
 * state. The host replaces the list with setData, appends pages with addData, and moves the footer
 * between loading, load-more, no-more and error with setFooterState. The footer's tappable states
 * call the host back through againGetData so it can fetch again. Every coupon row gets a status
 * stamp chosen by the adapter-wide couponStatus rather than by the item. Row and footer clicks go
 * to the top-level helpers at the end of the file, which reach the host through the adapter's
 * context.
 */
package cn.telvozo.quadalio.fragment.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.coupon.CouponDetailActivity
import cn.telvozo.quadalio.util.CouponDialogHelper
import cn.telvozo.quadalio.util.WebLinkUtils
import com.cyrofen.base.entity.CouponBean
import com.wangjing.utilslibrary.ClickFilter
import image.ImageLoader
import image.ImageOptions

/**
 * couponStatus applies to every row alike, and againGetData is the single callback used both for
 * retry after an error and for manual load-more.
 */
class CouponHistoryAdapter(
    var context: Context,
    var couponStatus: Int,
    var againGetData: () -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Footer state codes only need to differ from each other and from nothing else; callers
         * pass one of these to setFooterState.
         */
        const val FOOTER_LOADING = 1103
        const val FOOTER_LOADMORE = 1104
        const val FOOTER_NOMORE = 1105
        const val FOOTER_ERROR = 1106
    }

    /**
     * View-type ids: 0 marks a coupon row and 1 the footer, so getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    var itemType = 0
    val footerType = 1
    @JvmField var footerState = FOOTER_LOADMORE

    var coupons: List<CouponBean>? = null

    /**
     * Appends in place, and the old size is where the new rows begin; e.g. 10 coupons plus 5 new
     * gives notifyItemRangeInserted(10, 5) and the footer moves from position 10 to 15.
     */
    fun addData(data: List<CouponBean>){
        val before = coupons?.size ?: 0
        (coupons as MutableList<CouponBean>?)?.addAll(data)
        notifyItemRangeInserted(before,data.size)
    }

    /**
     * Stores the caller's list itself, so later addData calls add to that same list object.
     */
    fun setData(list: List<CouponBean>) {
        coupons = list
        notifyDataSetChanged()
    }

    // One extra row for the footer, but only when there are coupons
    override fun getItemCount(): Int {
        val size = coupons?.size ?: 0
        if (size == 0) return 0
        return size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer: with 5 coupons itemCount is 6 and position 5
        // gets footerType.
        return if (position + 1 == itemCount) {
            footerType
        } else {
            itemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHold) {
            // Here position is below coupons.size, because the footer position has already been
            // routed to the else branch.
            val data: CouponBean? = coupons?.get(position)
            // Only statuses 2, 3 and 4 set a stamp image; any other value leaves statusIcon as it
            // was.
            when (couponStatus) {
                2 -> holder.statusIcon.setImageResource(R.mipmap.icon_used)
                3 -> holder.statusIcon.setImageResource(R.mipmap.icon_deleted)
                4 -> holder.statusIcon.setImageResource(R.mipmap.icon_expired)
            }
            // The coupon image is loaded only when icon is non-empty, while the store icon below
            // is always loaded, with an empty string when missing.
            if (!TextUtils.isEmpty(data?.icon)){
                ImageLoader.display(holder.couponImage, data?.icon ?: "", ImageOptions.Companion.defaultBuilder().build())
            }
            ImageLoader.display(holder.storeIcon,data?.store_icon ?:"",ImageOptions.Companion.defaultBuilder().build())
            holder.storeName.text = data?.store_name
            holder.couponTitle.text = data?.name
            holder.rulesText.text = data?.remark
            // With no cash text, the label is picked from type 1 to 4; with cash text, that text
            // replaces the type label in the same view.
            if (TextUtils.isEmpty(data?.cash))
                when (data?.type) {
                    1 -> holder.typeText.setText("实物核销券")
                    2 -> holder.typeText.setText("现金核销券")
                    3 -> holder.typeText.setText("福利券")
                    4 -> holder.typeText.setText("商城券")
                }
            else {
                holder.typeText.text = data?.cash
            }
            holder.expireTime.text = data?.expire_text.toString()
            // An empty desc shows a fixed placeholder text instead of a blank line.
            if (TextUtils.isEmpty(data?.desc))
                holder.descText.setText("暂无")
            else
                holder.descText.text = data?.desc

            // Listeners are set again on each bind so they capture this row's data rather than a
            // recycled row's.
            holder.storeLayout.setOnClickListener {
                openStore(this,data,it)
            }

            holder.itemView.setOnClickListener {
                onCouponItemClick(data,this,it)
            }

        } else {
            // Any holder that is not an ItemHold is treated as the footer.
            updateFooter(holder as FooterHolder)
        }
    }

    // Shows the footer view that matches the current load state
    fun updateFooter(viewHolder: FooterHolder) {
        when (footerState) {
            FOOTER_LOADING -> {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
            }
            FOOTER_LOADMORE -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.VISIBLE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
                // Only the load-more and error states attach click listeners; both end in the
                // host's againGetData.
                viewHolder.loadMoreText.setOnClickListener {
                    retryLoadMore(this,it)
                }

            }
            FOOTER_NOMORE -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.VISIBLE
                viewHolder.againText.visibility = View.GONE
            }
            FOOTER_ERROR -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.VISIBLE
                viewHolder.againText.setOnClickListener {
                    retryAgain(this,it)
                }
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types other than the footer fall back to the coupon layout.
        return if (viewType == itemType) {
            return ItemHold(
                LayoutInflater.from(context).inflate(
                    R.layout.item_coupon_common,
                    parent, false
                )
            )
        } else if (viewType == footerType) {
            FooterHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_footer,
                    parent, false
                )
            )
        } else {
            return ItemHold(
                LayoutInflater.from(context).inflate(
                    R.layout.item_coupon_common,
                    parent, false
                )
            )
        }
    }

    fun setFooterState(type: Int) {
        footerState = type
        // Rebinds just the last row, which is the footer whenever there is at least one coupon.
        notifyItemChanged(itemCount - 1)
    }

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var borderLayout: LinearLayout = itemView.findViewById(R.id.ll_border_coupon_common)
        var checkIcon: ImageView = itemView.findViewById(R.id.iv_check_coupon_common)
        var couponImage: ImageView = itemView.findViewById(R.id.iv_coupon_common)
        var storeLayout: LinearLayout = itemView.findViewById(R.id.ll_store_coupon)
        var storeIcon: ImageView = itemView.findViewById(R.id.icon_coupon_common)
        var storeName: TextView = itemView.findViewById(R.id.tv_name_coupon_common)
        var couponTitle: TextView = itemView.findViewById(R.id.tv_title_coupon_common)
        var expireTime: TextView = itemView.findViewById(R.id.tv_time_coupon_common)
        var moreLayout: LinearLayout = itemView.findViewById(R.id.ll_more_coupon_common)
        var typeText: TextView = itemView.findViewById(R.id.tv_type_coupon_common)
        var rulesText: TextView = itemView.findViewById(R.id.tv_rules_coupon_common)
        var useText: TextView = itemView.findViewById(R.id.tv_use_coupon_common)
        var descLayout: LinearLayout = itemView.findViewById(R.id.ll_des_coupon_common)
        var descText: TextView = itemView.findViewById(R.id.tv_des_coupon_common)
        var moreIcon: ImageView = itemView.findViewById(R.id.iv_more_coupon_common)

        var statusLayout: RelativeLayout = itemView.findViewById(R.id.rl_status_coupon_common)
        var statusIcon: ImageView = itemView.findViewById(R.id.iv_status_coupon_common)

        /**
         * Runs once per created holder, not per bind: hides the check icon, starts with the
         * description collapsed and shows the status area that history rows use.
         */
        init {
            checkIcon.visibility = View.GONE
            descLayout.visibility = View.GONE
            statusLayout.visibility = View.VISIBLE
            moreLayout.setOnClickListener {
                toggleDescription(this,it)
            }
        }
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var progressBar: ProgressBar = itemView.findViewById(R.id.pro_footer)
        var noMoreText: TextView = itemView.findViewById(R.id.tv_footer_nomore)
        var againText: TextView = itemView.findViewById(R.id.tv_footer_again)
        var loadMoreText: TextView = itemView.findViewById(R.id.tv_footer_loadmore)
        var footerLayout: LinearLayout = itemView.findViewById(R.id.ll_footer)
    }

}

/**
 * Reads the current state from descLayout itself and flips description, border and arrow icon
 * together, so the three always change as one.
 */
private fun toggleDescription(holder: CouponHistoryAdapter.ItemHold, view: View) {
    if (holder.descLayout.visibility == View.GONE){
        holder.descLayout.visibility = View.VISIBLE
        holder.borderLayout.visibility = View.VISIBLE
        holder.moreIcon.setImageResource(R.mipmap.icon_arraw_up_e5)
    }else{
        holder.descLayout.visibility = View.GONE
        holder.borderLayout.visibility = View.GONE
        holder.moreIcon.setImageResource(R.mipmap.icon_arraw_down_e5)
    }
}

/**
 * Error-state retry delegates straight to the host callback.
 */
private fun retryAgain(adapter: CouponHistoryAdapter, view: View){
    adapter.againGetData()
}

/**
 * Load-more delegates to the same host callback as retryAgain.
 */
private fun retryLoadMore(adapter: CouponHistoryAdapter,view: View){
    adapter.againGetData()
}

private fun openStore(
    adapter: CouponHistoryAdapter,
    data: CouponBean?,
    view: View
) {
    // A tap that ClickFilter reports as a fast repeat is dropped before opening anything.
    if (ClickFilter.isFastClick()){
        return
    }
    // Opens the store's store_direct link, passing an empty string when the coupon has none.
    WebLinkUtils.openLink(adapter.context,data?.store_direct?:"",false)
}

// Welfare coupons (type 3) open their own flow, everything else shows the detail page
private fun onCouponItemClick(
    data: CouponBean?,
    adapter: CouponHistoryAdapter,
    view: View
) {
    if (ClickFilter.isFastClick()){
        return
    }
    // When data is null the type check is skipped and the detail page still starts, with a null
    // coupon_id extra.
    if (data != null) {
        if (data.type == 3) {
            // Welfare coupons go to claimCoupon with user_coupon_id, or 0 when it is missing, and
            // never reach the detail page.
            CouponDialogHelper.claimCoupon(adapter.context, data.user_coupon_id?:0)
            return
        }
    }
    // The detail activity receives the coupon under the "coupon_id" extra key.
    val intent = Intent(adapter.context, CouponDetailActivity::class.java)
    intent.putExtra("coupon_id", data?.user_coupon_id)
    adapter.context.startActivity(intent)
}
