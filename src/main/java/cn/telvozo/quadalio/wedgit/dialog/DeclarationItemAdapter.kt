/*
 * A list adapter for declaration items that keeps two kinds of selection: one single
 * `selectedMarkId`, where 0 means none, and a set of optional ids. Both are read by onBindItem to
 * pick each row's background and icon. Each toggle calls notifyDataSetChanged, so every visible
 * row rebinds. When the single selection is the source mark (5), that row shows a text input
 * prefilled from `repostSource`, and `getSourceText` reads the input back from the bound view
 * holder.
 */
package cn.telvozo.quadalio.wedgit.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.databinding.ItemDeclarationBinding
import com.cyrofen.base.base.kt.BaseBindingAdapter
import com.cyrofen.base.base.kt.BaseBindingVH
import com.cyrofen.base.entity.AiDeclarationItem

class DeclarationItemAdapter : BaseBindingAdapter<AiDeclarationItem, ItemDeclarationBinding>() {

    interface ItemClickListener {
    }

    companion object {
        const val SOURCE_MARK_ID = 5
    }

    /**
     * Only toggleSelectedMark changes it. For example, with 3 selected, toggling 3 gives 0 and
     * toggling 5 gives 5.
     */
    var selectedMarkId: Int = 0
        private set
    val selectedOptionalIds = mutableSetOf<Int>()
    /**
     * Used only to prefill an empty source input when the source row is shown.
     */
    private var repostSource: String = ""

    fun setRepostSource(source: String) {
        repostSource = source
    }

    fun toggleSelectedMark(id: Int) {
        selectedMarkId = if (selectedMarkId == id) 0 else id
        notifyDataSetChanged()
    }

    fun toggleOptionalId(id: Int) {
        if (selectedOptionalIds.contains(id)) {
            selectedOptionalIds.remove(id)
        } else {
            selectedOptionalIds.add(id)
        }
        notifyDataSetChanged()
    }

    /**
     * Scans for the source row while mark 5 is the single selection and reads its input directly
     * from the view. The result is "" when that row has no bound holder, such as when it is
     * scrolled off screen, or when mark 5 is not selected.
     */
    fun getSourceText(recyclerView: RecyclerView): String {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item != null && item.mark_id == SOURCE_MARK_ID && selectedMarkId == SOURCE_MARK_ID) {
                // Read the text from the bound ViewHolder's input
                val holder = recyclerView.findViewHolderForAdapterPosition(i)
                val binding = (holder as? BaseBindingVH<*>)?.binding as? ItemDeclarationBinding
                return binding?.etSource?.text?.toString()?.trim() ?: ""
            }
        }
        return ""
    }

    /**
     * Keeps the given list's order and drops items whose mark_id is not in the set.
     */
    fun filterSelectedOptional(list: List<AiDeclarationItem>): List<AiDeclarationItem> {
        return list.filter { it.mark_id in selectedOptionalIds }
    }

    override fun onBindItem(
        holder: BaseBindingVH<ItemDeclarationBinding>,
        position: Int,
        item: AiDeclarationItem?
    ) {
        val binding = holder.binding
        item?.let { entity ->
            binding.tvName.text = entity.mark
            // 不显示tag
            binding.vTag.visibility = View.GONE

            // A row counts as selected by either mechanism, so the same binding serves both
            // single-choice and multi-choice lists.
            val isSelected = selectedMarkId == entity.mark_id || entity.mark_id in selectedOptionalIds
            if (isSelected) {
                // 选中：实心背景
                binding.llRoot.setBackgroundResource(R.drawable.bg_declaration_solid)
                if (entity.type == 1) {
                    binding.imvSelect.setImageResource(R.mipmap.ic_declaration_choose_2)
                } else {
                    binding.imvSelect.setImageResource(R.mipmap.ic_declaration_choose_1)
                }
            } else {
                // 未选中：描边背景
                binding.llRoot.setBackgroundResource(R.drawable.bg_declaration_stroke)
                binding.imvSelect.setImageResource(R.mipmap.ic_declaration_unchoose)
            }

            // 处理转载来源输入框
            if (entity.mark_id == SOURCE_MARK_ID && selectedMarkId == SOURCE_MARK_ID) {
                binding.llSource.visibility = View.VISIBLE
                // 自动填充来源媒体名
                if (binding.etSource.text.isNullOrBlank() && repostSource.isNotEmpty()) {
                    binding.etSource.setText(repostSource)
                }
            } else {
                binding.llSource.visibility = View.GONE
                // The else branch is also taken for every other row, and this check limits the
                // clearing to the source row. Deselecting mark 5 therefore drops the typed text,
                // and reselecting it refills from repostSource.
                if (entity.mark_id == SOURCE_MARK_ID && selectedMarkId != SOURCE_MARK_ID) {
                    binding.etSource.text.clear()
                }
            }

        }
    }
}
