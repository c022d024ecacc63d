/*
 * Builds a grid from a string array of privilege names and a fixed list of four icon resources,
 * paired by position. The item count comes from the names alone. Taps are passed out through the
 * onItemClick lambda, which can be set or replaced at any time.
 */
package cn.telvozo.quadalio.activity.My.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telvozo.quadalio.R

/**
 * The dating VIP privileges (icon and name) in a grid; a tap on one calls onItemClick with its
 * position.
 */
class PrivilegesDetailAdapter(context: Context) : RecyclerView.Adapter<PrivilegesDetailAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private val names: Array<String> = context.resources.getStringArray(R.array.vip_privilege_names)
    private val icons = intArrayOf(
        R.mipmap.icon_privilege_photos,
        R.mipmap.icon_privilege_hidden_info,
        R.mipmap.icon_privilege_sayhi,
        R.mipmap.icon_privilege_online
    )

    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(inflater.inflate(R.layout.item_privileges_detail, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = names[position]
        // The modulo keeps the icon index in range when there are more names than icons; with four
        // icons, position 5 takes icons[1].
        holder.icon.setImageResource(icons[position % icons.size])
        // adapterPosition is read at tap time instead of capturing position, so the reported index
        // follows later moves of the row.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = names.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon_privilege)
        val name: TextView = itemView.findViewById(R.id.tv_name_privilege)
    }
}
