package com.cyrofen.base.base

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding by FragmentBindingDelegate { XBinding.bind(viewRoot) }` in a fragment: the binding
 * is made on first read, once the fragment's view exists, and kept.
 */
class FragmentBindingDelegate<T>(private val factory: () -> T) : ReadOnlyProperty<Any?, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: factory().also { value = it }
    }
}
