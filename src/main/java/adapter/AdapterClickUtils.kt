/*
 * A static helper that stores a tap listener into a binding adapter's onItemClick, replacing any
 * earlier one.
 */
package adapter

import android.view.View
import com.cyrofen.base.base.kt.BaseBindingAdapter

/** Sets what a tap on a row of a binding adapter does. */
object AdapterClickUtils {

    @JvmStatic
    fun <T> setOnItemClick(adapter: BaseBindingAdapter<T, *>, listener: (T, View, Int) -> Unit) {
        adapter.onItemClick = listener
    }
}
