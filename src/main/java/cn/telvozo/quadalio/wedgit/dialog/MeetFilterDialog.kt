/*
 * Builds a bottom sheet of option chips from the given option groups and keeps at most one pick
 * per group in a map keyed by group name. The constructor seeds that map from the comma-separated
 * initial filter. After that, every change redraws the whole list through render, which reads the
 * map to mark chips: a chip tap, a reset, or a new VIP flag. Confirm hands the map's values, in
 * map order, to the callback together with their values joined.
 */
package cn.telvozo.quadalio.wedgit.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity

import com.cyrofen.base.entity.my.MakeFriendsData

/**
 * The meet channel's filter: one choice per group of options (tap again to clear it). The
 * advanced groups can be picked only by a VIP (loginVip 1); others see them locked, with the way to
 * the VIP purchase. Confirming reports the picked options and their values joined by ",".
 */
class MeetFilterDialog(
    context: Context,
    private var loginVip: Int,
    private val options: List<MakeFriendsData.ListOptionsEntity>,
    private val advancedOptions: List<MakeFriendsData.ListOptionsEntity>?,
    initFilter: String?,
    private val onResult: (List<MakeFriendsData.OptionsEntity>, String) -> Unit
) : Dialog(context, R.style.DialogTheme) {

    /** The picked value of each group, by the group's name. */
    private val picked = LinkedHashMap<String, MakeFriendsData.OptionsEntity>()
    /**
     * The container that every render empties and refills; it is assigned in init before the first
     * render.
     */
    private val groups: LinearLayout

    init {
        setContentView(R.layout.dialog_meet_filter)
        groups = findViewById(R.id.ll_groups_meet_filter)
        // Example: "18,f" gives the set {"18","f"}; a null filter gives an empty set, so nothing
        // is preselected. Values are matched exactly, with no trimming.
        val initial = initFilter?.split(",")?.toSet() ?: emptySet()
        for (group in options + (advancedOptions ?: emptyList())) {
            // Only the first option of a group whose value is in the set is taken, so a group
            // holds one pick even if the string named two of its options.
            group.options?.firstOrNull { it.`val` in initial }?.let { picked[group.name] = it }
        }
        findViewById<TextView>(R.id.tv_reset_meet_filter).setOnClickListener {
            // Also drops picks in the advanced groups, locked or not.
            picked.clear()
            render()
        }
        findViewById<TextView>(R.id.tv_confirm_meet_filter).setOnClickListener {
            // An empty map gives an empty list and an empty string. Replacing a group's pick keeps
            // its place in the LinkedHashMap; clearing it and picking again moves the group to the
            // end.
            val result = picked.values.toList()
            onResult(result, result.joinToString(",") { it.`val` })
            dismiss()
        }
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Drawn after the map is seeded, so preselected chips show from the start.
        render()
    }

    /** The VIP flag changed (after a purchase): the advanced groups open. */
    fun setLoginVip(loginVip: Int) {
        this.loginVip = loginVip
        // Picks are kept; only the chips are redrawn, so advanced chips become enabled and the
        // lock row goes away.
        render()
    }

    private fun render() {
        // No view is reused between renders; the picked map is the only selection state.
        groups.removeAllViews()
        options.forEach { addGroup(it, true) }
        val advanced = advancedOptions ?: emptyList()
        // With no advanced groups there is no title and no lock row either.
        if (advanced.isEmpty()) {
            return
        }
        val title = inflateRow(R.layout.item_meet_filter_title)
        title.text = context.getString(R.string.meet_filter_advanced)
        groups.addView(title)
        // Any value other than 1 counts as not VIP.
        if (loginVip != 1) {
            val lock = inflateRow(R.layout.item_meet_filter_title)
            lock.text = context.getString(R.string.meet_filter_vip_only)
            lock.setOnClickListener {
                // The dialog stays open while the purchase screen runs.
                context.startActivity(Intent(context, PayMakeFriendsActivity::class.java))
            }
            groups.addView(lock)
        }
        // Disabled chips can still show picks seeded from the initial filter, and those picks are
        // reported on confirm like any other.
        advanced.forEach { addGroup(it, loginVip == 1) }
    }

    private fun addGroup(group: MakeFriendsData.ListOptionsEntity, enabled: Boolean) {
        val name = inflateRow(R.layout.item_meet_filter_title)
        name.text = group.name
        groups.addView(name)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        for (option in group.options ?: emptyList()) {
            val chip = LayoutInflater.from(context).inflate(R.layout.item_meet_filter_option, row, false) as TextView
            chip.text = option.name
            chip.isEnabled = enabled
            // Identity comparison: a pick matches only the very entity object from group.options.
            // Seeded picks are taken from those same lists, so they match.
            chip.isSelected = picked[group.name] === option
            chip.setTextColor(if (chip.isSelected) Color.WHITE else context.resources.getColor(R.color.color_333333))
            chip.setBackgroundColor(if (chip.isSelected) context.resources.getColor(R.color.color_ff6596) else context.resources.getColor(R.color.color_f5f5f5))
            chip.setOnClickListener {
                // Tapping the picked chip clears the group; tapping another replaces the pick. For
                // example, with "18-25" picked in a group, tapping "26-30" stores that option
                // instead.
                if (picked[group.name] === option) picked.remove(group.name) else picked[group.name] = option
                // Redrawing everything is what removes the highlight from the group's previous
                // chip.
                render()
            }
            row.addView(chip)
        }
        groups.addView(row)
    }

    private fun inflateRow(layout: Int): TextView {
        // Inflated against groups for its layout params but not attached; callers add the view
        // themselves.
        return LayoutInflater.from(context).inflate(layout, groups, false) as TextView
    }
}
