/*
 * Keeps its own copy of the items and redraws them all on each submitList. Each row holder is made
 * by finding the binding class on the subclass's generic superclass and calling its inflate by
 * reflection. The click listener is set on every bind and looks up the row's position when tapped.
 */
package com.cyrofen.base.base.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A list adapter whose rows are view bindings: the binding class is the subclass's second type
 * argument, inflated through its generated static inflate(LayoutInflater, ViewGroup, boolean).
 * A tap on a row goes to onItemClick with the row's item, view and position.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseBindingVH<VB>>() {

    private val items = mutableListOf<T>()
    var onItemClick: ((T, View, Int) -> Unit)? = null

    fun submitList(list: List<T>?) {
        items.clear()
        // A null list clears the adapter; later changes to the caller's list are not seen.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<VB> {
        var type = javaClass.genericSuperclass
        var owner: Class<*> = javaClass
        // Stops at the nearest parameterized superclass, which must be BaseBindingAdapter<Item,
        // XBinding> with a concrete binding class. This lookup runs for every new holder.
        while (type !is ParameterizedType) {
            owner = owner.superclass
            type = owner.genericSuperclass
        }
        val bindingClass = type.actualTypeArguments[1] as Class<VB>
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val binding = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return BaseBindingVH(binding)
    }

    override fun onBindViewHolder(holder: BaseBindingVH<VB>, position: Int) {
        val item = getItem(position)
        holder.itemView.setOnClickListener { view ->
            val at = holder.adapterPosition
            getItem(at)?.let { onItemClick?.invoke(it, view, at) }
        }
        onBindItem(holder, position, item)
    }

    abstract fun onBindItem(holder: BaseBindingVH<VB>, position: Int, item: T?)
}
