/*
 * setData copies the given options into the adapter's own list and redraws every row, each an
 * inflated TextView showing the option's name. Every row calls the same onPick with no argument,
 * so the caller is not told which option was tapped.
 */
package cn.telvozo.quadalio.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telvozo.quadalio.R
import com.cyrofen.base.entity.my.MakeFriendsData

/**
 * The meet channel's row of chosen filter options; a tap on one loads the list again.
 */
class JiaoyouFragmentChooseAdapter(private val context: Context, private val onPick: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<MakeFriendsData.OptionsEntity>()

    fun setData(list: List<MakeFriendsData.OptionsEntity>?) {
        items.clear()
        // A null list leaves the row empty.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meet_filter_option, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].name
        // The layout's root must be a TextView, or the cast on the line above throws; the same
        // onPick is set on every row.
        holder.itemView.setOnClickListener { onPick() }
    }
}
