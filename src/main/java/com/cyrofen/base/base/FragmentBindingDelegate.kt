/*
 * Caches one value per fragment view. Each read compares the fragment's current view with the one
 * the value was made for, and calls the factory again when they differ.
 */
package com.cyrofen.base.base

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by FragmentBindingDelegate { XBinding.bind(viewRoot) }` in a fragment: the binding
 * is made on first read, once the fragment's view exists, and kept while that view lives.
 */
class FragmentBindingDelegate<T>(private val factory: () -> T) : ReadOnlyProperty<Any?, T> {

    private var value: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val currentView = (thisRef as? Fragment)?.view
        // Identity check: a new view after onDestroyView drops the old value. When thisRef is not
        // a Fragment, both sides stay null and the value is made once.
        if (currentView !== boundView) {
            value = null
            boundView = currentView
        }
        return value ?: factory().also { value = it }
    }
}
