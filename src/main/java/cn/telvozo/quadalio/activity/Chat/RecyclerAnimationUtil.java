/*
 * Gives the RecyclerView a new DefaultItemAnimator, so item inserts, removals and changes use the
 * standard animations.
 */
package cn.telvozo.quadalio.activity.Chat;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAnimationUtil {
    public static void setDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
