package view

import android.view.View

/**
 * Supplies the container `View`, if there is one.
 */
interface ViewProvider {
    /**
     * Returns null when there is no container view.
     */
    fun getView(): View?
}
