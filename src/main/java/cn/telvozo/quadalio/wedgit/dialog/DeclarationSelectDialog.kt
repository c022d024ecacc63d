/*
 * A bottom dialog that splits the declaration items given to setData into required items (type 1,
 * single choice) and optional ones (multi choice), each shown by its own adapter. `setData` must
 * run before the view is created, because `initData` submits the two lists and shows or hides each
 * section by whether it is empty. Confirm first checks that a selected repost declaration has
 * source text. It then passes the chosen required item, the chosen optional items and the trimmed
 * source text to `listener`, and dismisses.
 */
package cn.telvozo.quadalio.wedgit.dialog

import adapter.AdapterClickUtils
import android.app.Dialog
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telvozo.quadalio.R
import com.cyrofen.base.entity.AiDeclarationItem
import com.cyrofen.base.wedgit.dialog.BaseBottomDialogFragment

/**
 * 声明类型选择弹窗（底部弹出）
 */
class DeclarationSelectDialog : BaseBottomDialogFragment() {

    /**
     * Must match DeclarationItemAdapter.SOURCE_MARK_ID, because validation here and the source
     * input in the adapter both key on mark 5.
     */
    companion object {
        // Mark ID of the repost source item
        const val REPOST_MARK_ID = 5
    }

    /**
     * Filled only by setData, and these same list objects are handed to the adapters in initData.
     */
    private val requiredItems = mutableListOf<AiDeclarationItem>()
    private val optionalItems = mutableListOf<AiDeclarationItem>()

    private val requiredAdapter = DeclarationItemAdapter()
    private val optionalAdapter = DeclarationItemAdapter()

    /**
     * Assigned in initView. validateRepostSource and the confirm button read the source text
     * through it.
     */
    private lateinit var rvRequired: RecyclerView

    interface OnConfirmListener {
        fun onConfirm(
            requiredItem: AiDeclarationItem?,
            optionalItems: List<AiDeclarationItem>,
            repostSource: String
        )
    }

    /**
     * Exposed as a plain field so Java callers can assign it directly. A null listener means
     * confirm just dismisses.
     */
    @JvmField
    var listener: OnConfirmListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_declaration_select

    override fun onPrepareData() = Unit

    override fun configureWindow(dialog: Dialog?) {
        dialog?.let { d ->
            val window = d.window
            if (window != null) {
                // 375 dp converted with the system display density. For example, a density of 3
                // gives 1125 px of height, with the window pinned to the bottom at full width.
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 375f, Resources.getSystem().displayMetrics
                ).toInt()
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
                window.setGravity(Gravity.BOTTOM)
            }
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initView() {
        val root = viewRoot

        rvRequired = root.findViewById(R.id.rv_required)
        val optionalRecyclerView = root.findViewById<RecyclerView>(R.id.rv_optional)

        rvRequired.layoutManager = LinearLayoutManager(context)
        rvRequired.adapter = requiredAdapter
        optionalRecyclerView.layoutManager = LinearLayoutManager(context)
        optionalRecyclerView.adapter = optionalAdapter

        // A tap selects the tapped required item, replacing any previous one, and tapping the same
        // item again clears the selection back to 0.
        AdapterClickUtils.setOnItemClick(requiredAdapter) { item: AiDeclarationItem, _: View, _: Int ->
            requiredAdapter.toggleSelectedMark(item.mark_id)
        }

        AdapterClickUtils.setOnItemClick(optionalAdapter) { item: AiDeclarationItem, _: View, _: Int ->
            optionalAdapter.toggleOptionalId(item.mark_id)
        }

        root.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        root.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Validation runs before anything is collected, so a failed check leaves the dialog
            // open with no callback.
            if (!validateRepostSource()) return@setOnClickListener
            // Null when no required item is selected, because no item has mark_id 0 matched
            // through selectedMarkId.
            val requiredSelected = requiredItems.find { requiredAdapter.selectedMarkId == it.mark_id }
            val optionalSelected = optionalAdapter.filterSelectedOptional(optionalItems)
            // "" unless mark 5 is selected and its row is bound on screen.
            val source = requiredAdapter.getSourceText(rvRequired)
            listener?.onConfirm(requiredSelected, optionalSelected, source)
            dismiss()
        }
    }

    override fun initData() {
        requiredAdapter.submitList(requiredItems)
        optionalAdapter.submitList(optionalItems)

        val root = viewRoot

        if (root != null) {
            root.findViewById<View>(R.id.ll_required).visibility =
                if (requiredItems.isNotEmpty()) View.VISIBLE else View.GONE
            // The required title appears only when both groups have items, so a lone group shows
            // no heading.
            root.findViewById<View>(R.id.ll_required_title).visibility =
                if (requiredItems.isNotEmpty() && optionalItems.isNotEmpty()) View.VISIBLE else View.GONE
            root.findViewById<View>(R.id.ll_optional).visibility =
                if (optionalItems.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun setData(
        list: List<AiDeclarationItem>,
        currentItem: AiDeclarationItem?,
        repostSource: String = ""
    ) {
        // The repost source reaches only the required adapter, since the source input lives in a
        // required row.
        requiredAdapter.setRepostSource(repostSource)
        requiredItems.clear()
        optionalItems.clear()
        list.forEach {
            if (it.type == 1) {
                requiredItems.add(it)
            } else {
                optionalItems.add(it)
            }
        }
        // On a fresh adapter, whose selection is 0, this selects currentItem's mark_id. A null
        // currentItem toggles 0, which leaves the selection at 0.
        requiredAdapter.toggleSelectedMark(currentItem?.mark_id ?: 0)
        optionalAdapter.toggleSelectedMark(0)
    }

    fun restoreOptionalSelection(ids: Set<Int>) {
        // Toggling adds each id not yet selected and removes any id already selected. Calling it
        // on a fresh selection therefore leaves exactly these ids selected.
        ids.forEach { optionalAdapter.toggleOptionalId(it) }
    }

    /**
     * 验证：如果已选择"转载来源声明"，则来源输入不能为空
     */
    fun validateRepostSource(): Boolean {
        // Only the repost mark needs source text. An empty trimmed input shows a toast and blocks
        // confirmation.
        if (requiredAdapter.selectedMarkId == REPOST_MARK_ID) {
            if (android.text.TextUtils.isEmpty(requiredAdapter.getSourceText(rvRequired))) {
                Toast.makeText(context, "请输入转载来源的媒体名称", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }
}
