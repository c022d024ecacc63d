/*
 * Shows a paged list of blocked users followed by one footer row, whose state the screen drives
 * through setFooterState while it fetches pages. setData replaces the list for a first page and
 * addData appends later ones. unblock calls MeetApi.removeBlack and, only on success, drops the
 * row and reports through onEmpty. The footer is the only view type 1 item and always sits at
 * position items.size: with two users, getItemCount is 3 and position 2 is the footer.
 */
package cn.telvozo.quadalio.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.network.ApiClient
import callback.ApiCallback
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.entity.MeetBlackListEntity
import com.cyrofen.base.entity.BaseEntity
import image.ImageLoader
import image.ImageOptions
import service.MeetApi

/**
 * The blocked users of "meet", one row each with a button that unblocks the user, and a footer
 * (1103 loading, 1104 more, 1105 no more, 1106 failed). A tap on "more" or "failed" asks for the
 * next page (loadMore); onEmpty(true) tells that the last row was unblocked.
 */
class MeetBlackListAdapter(
    private val context: Context,
    private val loadMore: () -> Unit,
    private val onEmpty: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<MeetBlackListEntity.Item>()
    /**
     * Starts as 1105, so the footer offers no further page until the screen sets another state.
     */
    private var footerState = 1105

    fun setData(list: List<MeetBlackListEntity.Item>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: List<MeetBlackListEntity.Item>?) {
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun setFooterState(state: Int) {
        footerState = state
        // Only the footer row is redrawn, since it is the item at position items.size.
        notifyItemChanged(items.size)
    }

    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position == items.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 1) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_meet_footer, parent, false)) {}
        } else {
            RowHolder(inflater.inflate(R.layout.item_meet_blacklist, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RowHolder) {
            // The footer layout's root must be a TextView, or this cast throws.
            val footer = holder.itemView as TextView
            footer.text = context.getString(
                when (footerState) {
                    1103 -> R.string.meet_footer_loading
                    1104 -> R.string.meet_footer_more
                    1106 -> R.string.meet_footer_retry
                    else -> R.string.meet_footer_none
                }
            )
            // With no rows, the footer is hidden whatever its state.
            footer.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            footer.setOnClickListener {
                // Only 1104 and 1106 react. Switching to 1103 first makes further taps do nothing
                // until the screen sets a new state, so one tap asks for one page.
                if (footerState == 1104 || footerState == 1106) {
                    setFooterState(1103)
                    loadMore()
                }
            }
            return
        }
        val item = items[position]
        holder.name.text = item.username
        ImageLoader.load(holder.avatar, item.avatar, ImageOptions.builderWithPlaceholder(R.color.color_c5c5c5).build())
        holder.remove.setOnClickListener { unblock(item) }
    }

    private fun unblock(item: MeetBlackListEntity.Item) {
        ApiClient.getInstance().createService(MeetApi::class.java).removeBlack(item.user_id)
            .enqueue(object : ApiCallback<BaseEntity<Any>>() {
                override fun onSuc(body: BaseEntity<Any>?) {
                    // Removes the bound item itself rather than an index, so a list that shifted
                    // while the request ran still loses the right row.
                    items.remove(item)
                    notifyDataSetChanged()
                    // Called after every successful unblock, with false while other rows remain.
                    onEmpty(items.isEmpty())
                }

                override fun onOtherRet(body: BaseEntity<Any>?, ret: Int) {
                    // Any other ret shows the server's text as a toast and keeps the row.
                    Toast.makeText(context, body?.text, Toast.LENGTH_SHORT).show()
                }
            })
    }

    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.iv_avatar_meet_black)
        val name: TextView = itemView.findViewById(R.id.tv_name_meet_black)
        val remove: TextView = itemView.findViewById(R.id.tv_remove_meet_black)
    }
}
