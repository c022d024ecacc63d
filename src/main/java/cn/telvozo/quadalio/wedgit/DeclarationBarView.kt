/*
 * Shows a tappable bar that sums up the declarations the user has picked, and opens a selection
 * dialog so the user can change them. The options come from requestData, which fetches them over
 * the network and then calls bindResponse on the main thread, or from a direct call to
 * bindResponse. Each bind replaces the options and clears any earlier selection. When the dialog
 * confirms, the new selection is stored, the label is redrawn and the selection is passed on to
 * the bar's own listener. validate checks the stored must-select flag against the selection, and
 * resetStyle undoes the error look that validate applies.
 */
package cn.telvozo.quadalio.wedgit

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.network.ApiClient
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.wedgit.dialog.DeclarationSelectDialog
import com.cyrofen.base.apiservice.ToolService
import com.cyrofen.base.base.kt.NetKits
import com.cyrofen.base.base.kt.NetResult
import com.cyrofen.base.entity.AiDeclarationItem
import com.cyrofen.base.entity.AiDeclarationResponse
import com.wangjing.utilslibrary.ActivityStack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 自主声明选择栏
 * 点击弹出声明选择弹窗
 */
class DeclarationBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val declarationText: TextView
    private val iconView: ImageView
    private val rootLayout: LinearLayout
    /**
     * Options handed to the dialog. They are replaced as a whole on each bindResponse and stay
     * empty until the first bind.
     */
    private val declarationItems = mutableListOf<AiDeclarationItem>()
    private var currentRequiredItem: AiDeclarationItem? = null
    private val currentOptionalItems = mutableListOf<AiDeclarationItem>()
    /**
     * Copied from must_select_video_mark. Only the value 1 makes validate demand a selection, and
     * a null response or field gives 0.
     */
    private var mustSelectVideoMark = 0
    private var onConfirmListener: OnConfirmListener? = null
    /**
     * Set only from the dialog's confirm result. It is shown beside the required item when that
     * item's mark_id is 5.
     */
    var repostSource: String = ""
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.view_declaration_bar, this, true)
        declarationText = findViewById(R.id.tv_declaration_text)
        iconView = findViewById(R.id.iv_declaration_icon)
        rootLayout = findViewById(R.id.ll_root)
    }

    interface OnConfirmListener {
        fun onConfirm(
            requiredItem: AiDeclarationItem?,
            optionalItems: List<AiDeclarationItem>,
            repostSource: String
        )
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.onConfirmListener = listener
    }

    /**
     * 从接口加载数据
     */
    fun requestData(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            val result =
                NetKits.request { ApiClient.getInstance().create(ToolService::class.java).getAiDeclarationList() }
            // Any other result is ignored, so the bar keeps whatever was bound before.
            if (result is NetResult.Success) {
                withContext(Dispatchers.Main) {
                    bindResponse(result.data)
                }
            }
        }
    }

    /**
     * 使用已获取的响应数据绑定可选项
     */
    fun bindResponse(response: AiDeclarationResponse?) {
        declarationItems.clear()
        response?.list?.let { declarationItems.addAll(it) }
        mustSelectVideoMark = response?.must_select_video_mark ?: 0
        // A new bind drops the previous selection, so the label falls back to the placeholder
        // text. repostSource is not cleared here.
        currentRequiredItem = null
        currentOptionalItems.clear()
        resetStyle()
        refreshText()
        isClickable = declarationItems.isNotEmpty()
        setOnClickListener { onBarClick(it) }
    }

    private fun onBarClick(view: View) {
        // Keeps the dialog from opening when no options have been bound.
        if (declarationItems.isEmpty()) return
        val dialog = DeclarationSelectDialog()
        // 先收起软键盘
        ActivityStack.getTopActivity()?.let { activity ->
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let { imm ->
                imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            }
        }
        // The dialog gets the live option list and the current required item so it can preselect
        // them. Optional picks are restored separately, matched by mark_id.
        dialog.setData(declarationItems, currentRequiredItem, repostSource)
        // 恢复已选可选项状态
        dialog.restoreOptionalSelection(currentOptionalItems.map { it.mark_id }.toSet())
        dialog.listener = object : DeclarationSelectDialog.OnConfirmListener {
            override fun onConfirm(
                requiredItem: AiDeclarationItem?,
                optionalItems: List<AiDeclarationItem>,
                repostSource: String
            ) {
                // The fields are stored before resetStyle and refreshText because refreshText
                // reads them. resetStyle also clears any error styling left by a failed validate.
                currentRequiredItem = requiredItem
                currentOptionalItems.clear()
                currentOptionalItems.addAll(optionalItems)
                this@DeclarationBarView.repostSource = repostSource
                resetStyle()
                refreshText()
                // The outside listener is told last and gets the same values the bar has just
                // stored.
                onConfirmListener?.onConfirm(requiredItem, optionalItems, repostSource)
            }
        }
        // The dialog needs a FragmentManager, so it is shown only when the view's context is a
        // FragmentActivity; otherwise the tap shows nothing.
        if (context is FragmentActivity) {
            dialog.show((context as FragmentActivity).supportFragmentManager, "declaration")
        }
    }

    private fun refreshText() {
        val rawText = buildTitle()
        // Titles longer than 12 characters are cut to their first 12 characters followed by "...".
        declarationText.text = truncate(rawText, 12)
    }

    private fun buildTitle(): String {
        val req = currentRequiredItem
        val opts = currentOptionalItems
        // Example: a required item "A" with mark_id 5 and repostSource "B", plus two optional
        // items, gives three parts and the title "A（B） 等3项". A single part is returned on its own.
        if (req == null && opts.isEmpty()) return "添加自主声明"
        val parts = mutableListOf<String>()
        req?.let {
            if (it.mark_id == 5 && repostSource.isNotEmpty()) {
                parts.add("${it.mark}（$repostSource）")
            } else {
                parts.add(it.mark)
            }
        }
        opts.forEach { parts.add(it.mark) }
        return if (parts.size == 1) parts[0] else "${parts[0]} 等${parts.size}项"
    }

    private fun truncate(text: String, maxLen: Int): String {
        return if (text.length > maxLen) text.substring(0, maxLen) + "..." else text
    }

    fun getCurrentRequiredItem(): AiDeclarationItem? = currentRequiredItem
    /**
     * Returns the internal mutable list typed as read-only. Its contents change on the next bind
     * or confirm.
     */
    fun getCurrentOptionalItems(): List<AiDeclarationItem> = currentOptionalItems

    /**
     * Puts back the normal text color, icon tint and background. It runs on every bind and
     * confirm.
     */
    fun resetStyle() {
        declarationText.setTextColor(Color.parseColor("#222222"))
        iconView.colorFilter = null
        rootLayout.setBackgroundResource(R.drawable.bg_declaration_bar_normal)
    }

    /**
     * 校验是否已选择声明，true=通过，false=失败
     * must_select_video_mark=1 时必须选择自主声明
     */
    fun validate(): Boolean {
        // Any value other than 1 passes without looking at the selection. For 1, a required item
        // or at least one optional item is enough.
        return when (mustSelectVideoMark) {
            1 -> { // 必选
                if (currentRequiredItem != null || currentOptionalItems.isNotEmpty()) {
                    true
                } else {
                    rootLayout.setBackgroundResource(R.drawable.bg_declaration_bar_error)
                    val errorColor = Color.parseColor("#FF0606")
                    declarationText.setTextColor(errorColor)
                    iconView.colorFilter =
                        PorterDuffColorFilter(errorColor, PorterDuff.Mode.SRC_IN)
                    // 抖动动画
                    val anim = ObjectAnimator.ofFloat(
                        this,
                        "translationX",
                        0f, -10f, 10f, -6f, 6f, 0f
                    )
                    // Over 400 ms the view shakes sideways through offsets of -10 to 10 and ends
                    // back at 0.
                    anim.duration = 400
                    anim.start()
                    false
                }
            }

            else -> true
        }
    }
}
