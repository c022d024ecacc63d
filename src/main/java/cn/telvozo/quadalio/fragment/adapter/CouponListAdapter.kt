/*
 * Shows a scrollable list of coupon rows followed by one footer row that reports paging state,
 * with an optional multi-select edit mode. The host hands over a list with setData, appends pages
 * with addData, and sets footerState as loading progresses; the footer calls againGetDatas when
 * the user asks for more. Each row keeps its bean's isChecked flag and the shared checkedCoupons
 * list in step, and reports the selection count through clickCheck. Row taps open the coupon
 * description, detail or claim flow, and store taps open the store link.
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.coupon.CouponDesActivity
import cn.telvozo.quadalio.activity.coupon.CouponDetailActivity
import cn.telvozo.quadalio.util.CouponDialogHelper
import cn.telvozo.quadalio.util.WebLinkUtils
import com.cyrofen.base.entity.CouponBean
import com.wangjing.utilslibrary.ClickFilter
import image.ImageLoader
import image.ImageOptions

class CouponListAdapter(val context: Context, val clickCheck: (checkedSize: Int) -> Unit, val againGetDatas: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list by reference rather than a copy, so addData and clearChecked change
     * the caller's list too.
     */
    private var coupons: MutableList<CouponBean>? = null
    var editMode = false
        set(value) {
            field = value
            // A full refresh is needed because every bound row must show or hide its checkbox at
            // once.
            notifyDataSetChanged()
        }
    var normalViewType = 0
    /**
     * Holds the same bean objects as coupons, in the order they were checked; the checkbox click,
     * checkAll and clearChecked keep it matching the isChecked flags.
     */
    var checkedCoupons = mutableListOf<CouponBean>()
    //底部状态：1103 加载中，1104 点击加载，1105 没有更多，1106 重新加载
    var footerState = 1104
        set(value) {
            field = value
            // The footer is always the last position, so only that row is rebound.
            notifyItemChanged(itemCount - 1)
        }
    private val footerViewType = 1

    fun addData(data: List<CouponBean>?) {
        if (data != null) {
            // New rows go after the existing ones and push the footer down: with 10 coupons and 5
            // added, rows 10 to 14 are inserted and the footer moves from 10 to 15.
            val start = coupons?.size ?: 0
            coupons?.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the footer row, so an empty or null list still shows the footer at
        // position 0.
        return (coupons?.size ?: 0) + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is chosen by position alone, so normalViewType must stay different from
        // footerViewType (1), or onCreateViewHolder builds an ItemHold for the footer.
        return if (position + 1 == itemCount) {//是否加载更多
            footerViewType
        } else {
            normalViewType
        }
    }

    fun bindFooter(viewHolder: FooterHolder) {
        // Each known state shows exactly one of the four footer views; any other value leaves the
        // views as they were. Only the click-to-load and retry states attach a listener, and both
        // ask the host to fetch again.
        when (footerState) {
            1103 -> {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
            }
            1104 -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.VISIBLE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.GONE
                viewHolder.loadMoreText.setOnClickListener {
                    againGetDatas()
                }
            }
            1105 -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.VISIBLE
                viewHolder.againText.visibility = View.GONE
            }
            1106 -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.againText.visibility = View.VISIBLE
                viewHolder.againText.setOnClickListener {
                    againGetDatas()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHold) {
            // Checkbox visibility follows editMode on every bind, while its image below follows
            // the bean's own flag.
            if (editMode) {
                holder.checkImage.visibility = View.VISIBLE
            } else {
                holder.checkImage.visibility = View.GONE
            }
            holder.desLayout.visibility = View.GONE
            // The bean is captured here, so the click listeners set below act on the coupon bound
            // at this position, and they are replaced on each rebind.
            val bean = coupons?.get(position)
            if (bean?.isChecked == true) {
                holder.checkImage.setImageResource(R.mipmap.select_vip_card)
            } else {
                holder.checkImage.setImageResource(R.mipmap.icon_checkbox_unselect)
            }
            if (!TextUtils.isEmpty(bean?.icon)) {//图标
                ImageLoader.display(holder.couponImage, bean?.icon
                        ?: "", ImageOptions.defaults.get().build())
            }
            ImageLoader.display(holder.storeIcon, bean?.store_icon ?: "", ImageOptions.defaults.get().build())
            holder.storeName?.text = bean?.store_name
            holder.couponName.text = bean?.name
            holder.expireText.text = bean?.expire_text.toString()
            // A cash value takes priority over the type label; types 1 to 4 map to fixed labels.
            if (TextUtils.isEmpty(bean?.cash)) {
                when (bean?.type ?: 0) {
                    1 -> holder.typeText.text = "实物核销券"
                    2 -> holder.typeText.text = "现金核销券"
                    3 -> holder.typeText.text = "福利券"
                    4 -> holder.typeText.text = "商城券"
                }
            } else {
                holder.typeText.text = bean?.cash
            }
            holder.rulesText.text = bean?.remark
            if (TextUtils.isEmpty(bean?.desc)) {
                holder.descText.text = "暂无"
            } else {
                holder.descText.text = bean?.desc
            }
            holder.storeLayout.setOnClickListener {
                // Fast repeated taps are dropped so one tap cannot open two screens.
                if (ClickFilter.isFastClick()) {
                    return@setOnClickListener
                }
                WebLinkUtils.openLink(context, bean?.store_direct ?: "", false)
            }
            holder.useText.setOnClickListener {
                if (ClickFilter.isFastClick()) {
                    return@setOnClickListener
                }
                if (bean != null) {
                    // Type 3 coupons are claimed through a dialog, using 0 when the id is null,
                    // instead of opening the detail screen.
                    if (bean.type == 3) {
                        CouponDialogHelper.claimCoupon(context, bean.user_coupon_id ?: 0)
                        return@setOnClickListener
                    }
                }
                val intent = Intent(context, CouponDetailActivity::class.java)
                intent.putExtra("coupon_id", bean?.user_coupon_id)
                context.startActivity(intent)
            }
            // Tapping anywhere else on the row opens the description screen with the same
            // coupon_id extra.
            holder.itemView.setOnClickListener {
                if (ClickFilter.isFastClick()) {
                    return@setOnClickListener
                }
                val intent = Intent(context, CouponDesActivity::class.java)
                intent.putExtra("coupon_id", bean?.user_coupon_id)
                context.startActivity(intent)
            }
        } else {//加载更多
            // Anything that is not an ItemHold is assumed to be the footer.
            bindFooter(holder as FooterHolder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == normalViewType) {
            ItemHold(LayoutInflater.from(context).inflate(R.layout.item_coupon_common, parent, false))
        } else if (viewType == footerViewType) {
            FooterHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false))
        } else {
            ItemHold(LayoutInflater.from(context).inflate(R.layout.item_coupon_common, parent, false))
        }
    }

    /**
     * Drops every checked coupon from the data, matching by equality, then clears the flags on the
     * rest and empties the selection, so the selection count becomes 0; the caller is not told
     * through clickCheck.
     */
    fun clearChecked() {
        coupons?.removeAll(checkedCoupons)
        val size = coupons?.size ?: 0
        for (i in 0 until size) {
            val bean = coupons?.get(i)
            bean?.isChecked = false
        }
        checkedCoupons.clear()
        notifyDataSetChanged()
    }

    fun setData(list: MutableList<CouponBean>?) {
        coupons = list
        notifyDataSetChanged()
    }

    /**
     * Joins the checked ids with commas in check order: ids 5, 9 and 12 give "5,9,12", and no
     * selection gives an empty string.
     */
    fun getCheckedIds(): String {
        val size = checkedCoupons.size
        var id = ""
        for (i in 0 until size) {
            id = if (i == 0) {
                "$id${checkedCoupons[i].user_coupon_id}"
            } else {
                "$id,${checkedCoupons[i].user_coupon_id}"
            }
        }
        return id
    }

    /**
     * Sets every flag to the same value, then rebuilds checkedCoupons as all coupons or none, so
     * flags and list agree afterwards; clickCheck is not called here.
     */
    fun checkAll(isAllChecked: Boolean) {
        val size = coupons?.size ?: 0
        for (i in 0 until size) {
            val bean = coupons?.get(i)
            if (isAllChecked) {
                bean?.isChecked = true
            } else {
                bean?.isChecked = false
            }
        }
        checkedCoupons.clear()
        if (isAllChecked) {
            checkedCoupons.addAll(coupons ?: mutableListOf())
        }
        notifyDataSetChanged()
    }

    /**
     * Listeners in init are attached once per holder and read layoutPosition at click time, so
     * they follow whichever coupon the recycled view currently shows.
     */
    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //主布局
        var borderLayout: LinearLayout = itemView.findViewById(R.id.ll_border_coupon_common)
        //是否选中图标
        var checkImage: ImageView = itemView.findViewById(R.id.iv_check_coupon_common)
        //优惠券图标
        var couponImage: ImageView = itemView.findViewById(R.id.iv_coupon_common)

        //店铺信息
        var storeLayout: LinearLayout = itemView.findViewById(R.id.ll_store_coupon)
        var storeIcon: ImageView = itemView.findViewById(R.id.icon_coupon_common)
        var storeName: TextView = itemView.findViewById(R.id.tv_name_coupon_common)
        var couponName: TextView = itemView.findViewById(R.id.tv_title_coupon_common)
        var expireText: TextView = itemView.findViewById(R.id.tv_time_coupon_common)

        //以下为展开部分
        //展开按钮
        var moreLayout: LinearLayout = itemView.findViewById(R.id.ll_more_coupon_common)
        //券类型或金额
        var typeText: TextView = itemView.findViewById(R.id.tv_type_coupon_common)
        //使用规则
        var rulesText: TextView = itemView.findViewById(R.id.tv_rules_coupon_common)
        var useText: TextView = itemView.findViewById(R.id.tv_use_coupon_common)

        //      优惠券说明
        var desLayout: LinearLayout = itemView.findViewById(R.id.ll_des_coupon_common)
        var descText: TextView = itemView.findViewById(R.id.tv_des_coupon_common)
        var moreArrow: ImageView = itemView.findViewById(R.id.iv_more_coupon_common)

        init {
            checkImage.visibility = View.GONE
            desLayout.visibility = View.GONE
            checkImage.setOnClickListener {
                // The checkbox is only visible in edit mode, and its tap toggles the flag and
                // updates checkedCoupons without adding a bean twice.
                val bean = coupons?.get(layoutPosition)
                if (bean?.isChecked == true) {
                    checkImage.setImageResource(R.mipmap.icon_checkbox_unselect)
                    bean.isChecked = false
                    if (checkedCoupons.contains(bean)) {
                        checkedCoupons.remove(bean)
                    }
                } else {
                    checkImage.setImageResource(R.mipmap.select_vip_card)
                    bean?.isChecked = true
                    if (!checkedCoupons.contains(bean)) {
                        checkedCoupons.add(bean!!)
                    }
                }
                // Rebinding the row reapplies the checkbox image from the new flag, and the new
                // selection count goes to the host.
                notifyItemChanged(layoutPosition)
                clickCheck.invoke(checkedCoupons.size)
            }
            moreLayout.setOnClickListener {
                // Expansion state lives only in the view, so it is not kept per coupon;
                // onBindViewHolder collapses desLayout on every bind.
                if (desLayout.visibility == View.GONE) {
                    // The border layout is shown and hidden together with the description, and the
                    // arrow points up while expanded.
                    desLayout.visibility = View.VISIBLE
                    borderLayout.visibility = View.VISIBLE
                    moreArrow.setImageResource(R.mipmap.icon_arraw_up_e5)
                } else {
                    desLayout.visibility = View.GONE
                    borderLayout.visibility = View.GONE
                    moreArrow.setImageResource(R.mipmap.icon_arraw_down_e5)
                }
            }
        }
    }

    /**
     * Its four status views are switched by bindFooter according to footerState.
     */
    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //            底部加载更多视图
        var progressBar: ProgressBar = itemView.findViewById(R.id.pro_footer)
        var noMoreText: TextView = itemView.findViewById(R.id.tv_footer_nomore)
        var againText: TextView = itemView.findViewById(R.id.tv_footer_again)
        var loadMoreText: TextView = itemView.findViewById(R.id.tv_footer_loadmore)
        var footerLayout: LinearLayout = itemView.findViewById(R.id.ll_footer)
    }
}
