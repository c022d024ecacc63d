/*
 * Feed items are turned into MeetUser cards through BaseQfDelegateAdapter.getInfoFlowEntity and
 * kept in one list, with the footer always one item past the last user. Setting data replaces the
 * list, and addData appends a page. A GridLayoutManager gets a span lookup at attach time so the
 * footer fills its row. The footer state changes through setFooterState, both from the caller and
 * from a footer tap, which switches to 1103 before running the load callback.
 */
package cn.telvozo.quadalio.fragment.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import account.UserSession
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.DatingHomeActivity
import cn.telvozo.quadalio.util.DatingHiUtil
import cn.telvozo.quadalio.util.WebNavigator
import cn.telvozo.quadalio.wedgit.dialog.HiDialog
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter
import image.ImageLoader
import image.ImageOptions

/**
 * The meet channel's two-column grid of users (the page's feed items) and a footer that spans
 * both columns: 1103 loading, 1104 more, 1105 no more, 1106 failed (a tap on more or failed loads
 * again). A card opens the user's dating profile; its hi button offers the greetings.
 */
class JiaoyouFragmentAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One user card of the feed. */
    class MeetUser {
        var user_id: Int = 0
        var username: String? = null
        var avatar: String? = null
        /**
         * age, height and distance are text joined into the info line; a null or empty one is left
         * out.
         */
        var age: String? = null
        var height: String? = null
        var distance: String? = null
        /**
         * 1 marks a VIP; HiDialog receives it as a boolean.
         */
        var is_vip: Int = 0
    }

    private val users = mutableListOf<MeetUser>()
    /**
     * Starts at 1105, so the footer says there is no more until the caller sets another state.
     */
    private var footerState = 1105
    private var onFooterClick: (() -> Unit)? = null

    var data: ModuleDataEntity.DataEntity? = null
        set(value) {
            field = value
            users.clear()
            addUsers(value)
            notifyDataSetChanged()
        }

    /**
     * Appends without clearing, for the next page; the data property keeps the first page it was
     * given.
     */
    fun addData(page: ModuleDataEntity.DataEntity?) {
        addUsers(page)
        notifyDataSetChanged()
    }

    private fun addUsers(page: ModuleDataEntity.DataEntity?) {
        page?.feed?.forEach { item ->
            BaseQfDelegateAdapter.getInfoFlowEntity(item.data, MeetUser::class.java)?.let { users.add(it) }
        }
    }

    fun setFooterState(state: Int) {
        footerState = state
        // The footer is always at itemCount - 1, so only that item is rebound.
        notifyItemChanged(itemCount - 1)
    }

    fun setOnFooterClickListener(listener: () -> Unit) {
        onFooterClick = listener
    }

    /**
     * Always at least 1: an empty list still shows the footer at position 0.
     */
    override fun getItemCount(): Int = users.size + 1

    /**
     * With 10 users, position 10 is the footer and positions 0 through 9 are cards.
     */
    override fun getItemViewType(position: Int): Int = if (position == users.size) TYPE_FOOTER else TYPE_USER

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        // Only a GridLayoutManager present at attach time gets the lookup; other layout managers
        // are left alone.
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) == TYPE_FOOTER) manager.spanCount else 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_FOOTER) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_meet_footer, parent, false)) {}
        } else {
            UserHolder(inflater.inflate(R.layout.item_jiaoyou_user, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the footer holder is not a UserHolder, so this branch binds the footer and returns.
        if (holder !is UserHolder) {
            val footer = holder.itemView as TextView
            footer.text = context.getString(
                when (footerState) {
                    1103 -> R.string.meet_footer_loading
                    1104 -> R.string.meet_footer_more
                    // 1105 and any unknown state fall to the none text.
                    1106 -> R.string.meet_footer_retry
                    else -> R.string.meet_footer_none
                }
            )
            footer.setOnClickListener {
                // Taps on the loading or none footer do nothing; switching to 1103 first makes a
                // quick second tap a no-op until the caller sets a new state.
                if (footerState == 1104 || footerState == 1106) {
                    setFooterState(1103)
                    onFooterClick?.invoke()
                }
            }
            return
        }
        val user = users[position]
        holder.name.text = user.username
        // For example, age 25, a null height and distance 3km give "25 · 3km".
        holder.info.text = listOf(user.age, user.height, user.distance).filter { !it.isNullOrEmpty() }.joinToString(" · ")
        ImageLoader.load(holder.avatar, user.avatar, ImageOptions.builderWithPlaceholder(R.color.color_c5c5c5).build())
        holder.itemView.setOnClickListener {
            // user_id goes out as a String extra, not an Int.
            context.startActivity(Intent(context, DatingHomeActivity::class.java).putExtra("user_id", user.user_id.toString()))
        }
        holder.hi.setOnClickListener {
            // A signed-out user is sent to login and no greeting list is requested.
            if (!UserSession.getInstance().isLogin) {
                WebNavigator.jumpToLogin()
                return@setOnClickListener
            }
            DatingHiUtil.requestHiList(user.user_id) { entity, code ->
                if (code == 0 && !entity?.data.isNullOrEmpty()) {
                    HiDialog(context, "TopJiaoYouFragment").showData(user.user_id, entity?.data, user.avatar, user.username, user.is_vip == 1)
                }
            }
        }
    }

    class UserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.iv_avatar_jiaoyou)
        val name: TextView = itemView.findViewById(R.id.tv_name_jiaoyou)
        val info: TextView = itemView.findViewById(R.id.tv_info_jiaoyou)
        val hi: TextView = itemView.findViewById(R.id.tv_hi_jiaoyou)
    }

    companion object {
        /**
         * Only these two types exist, and getItemViewType picks between them by position alone.
         */
        private const val TYPE_USER = 0
        private const val TYPE_FOOTER = 1
    }
}
