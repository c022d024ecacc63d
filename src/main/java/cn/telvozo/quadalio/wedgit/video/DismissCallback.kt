/*
 * Supplies the reply menu popup's dismiss listener, which takes no action.
 */
package cn.telvozo.quadalio.wedgit.video

import com.cyrofen.base.wedgit.MenuPop

class DismissCallback : MenuPop.PopDimiss {
    override fun popOnDimiss() {

    }
}
