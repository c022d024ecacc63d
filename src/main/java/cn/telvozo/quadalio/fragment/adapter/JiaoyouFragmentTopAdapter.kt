/*
 * Builds the top of the meet channel as a delegate adapter. addExtraSingleData adds a one-row
 * notice card for each module of type NOTICE (150). Every module passed in is copied into items as
 * well as handed to the base adapter. That lets closeMeetNotice drop the notice from both the
 * child adapters and the module list before calling update(). The card's close button only posts
 * an event and removes nothing itself.
 */
package cn.telvozo.quadalio.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telvozo.quadalio.MyApplication
import cn.telvozo.quadalio.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter

/**
 * The top of the meet channel: its notices (module type NOTICE, data {text, direct}). A tap on a
 * notice opens its link (NoticeClickListener); its close posts "close_meet_notice" on the bus, and
 * the channel then calls closeMeetNotice.
 */
class JiaoyouFragmentTopAdapter(
    context: Context,
    pool: RecyclerView.RecycledViewPool,
    layoutManager: VirtualLayoutManager?,
    fromType: Int
) : BaseQfDelegateAdapter(context, pool, layoutManager) {

    /**
     * A local copy of the modules shown. data returns it, and closeMeetNotice removes notices from
     * it.
     */
    private val items = mutableListOf<ModuleItemEntity>()

    /** The top modules; setting them replaces what is shown. */
    var data: List<ModuleItemEntity>?
        get() = items
        set(value) {
            // The local list and the base adapter's data are both cleared before adding, so a set
            // replaces the modules rather than appending to them. Setting null leaves the local
            // list empty.
            items.clear()
            cleanData()
            addData(value)
        }

    /**
     * Keeps items in step with what the base adapter receives. A null list adds nothing here and
     * is still passed on to the base.
     */
    override fun addData(list: List<ModuleItemEntity>?) {
        list?.let { items.addAll(it) }
        super.addData(list)
    }

    override fun addExtraSingleData(list: MutableList<DelegateAdapter.Adapter<*>>, item: ModuleItemEntity) {
        if (item.type == NOTICE) {
            // The module's data is read as a JSON object. If that gives null, the card shows empty
            // text and has no link.
            val notice = getInfoFlowEntity(item.data, com.alibaba.fastjson.JSONObject::class.java)
            list.add(NoticeAdapter(mContext, notice?.getString("text") ?: "", notice?.getString("direct")))
        }
    }

    fun closeMeetNotice() {
        // The notice cards are removed from the child adapters and the NOTICE modules from items,
        // so the two stay in agreement before update() runs.
        adapters.removeAll { it is NoticeAdapter }
        items.removeAll { it.type == NOTICE }
        update()
    }

    class NoticeAdapter(private val context: Context, private val text: String, private val direct: String?) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

        /**
         * Always exactly one row, because each notice module gets a card adapter of its own.
         */
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meet_notice, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_text_meet_notice).text = text
            // The link travels on the view's tag so the click listener can read it back when
            // tapped. It is null when the notice has none.
            holder.itemView.tag = direct
            holder.itemView.setOnClickListener(NoticeClickListener())
            holder.itemView.findViewById<TextView>(R.id.tv_close_meet_notice).setOnClickListener {
                // Nothing is removed here: the card stays until closeMeetNotice runs.
                MyApplication.getBus().post("close_meet_notice")
            }
        }
    }

    companion object {
        /**
         * The module type that addExtraSingleData turns into a notice card.
         */
        const val NOTICE = 150
    }
}
