/*
 * Builds a consent prompt whose inline links open the user agreement and the privacy policy. The
 * caller may proceed only after a tick icon has been selected. initViews, run from init, wires the
 * views, the clickable spans and the toggle that flips agreed and recolours the OK label.
 * showWithOk must then be called to attach the OK action and display the dialog; plain show()
 * leaves OK without a listener. The agreed flag is the only state shared between the toggle and
 * the OK handler.
 */
package cn.telvozo.quadalio.wedgit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.util.WebNavigator

import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.ViewUtils

class PrivacyDialog @JvmOverloads constructor(
    context: Context,
    private val hasOperator: Boolean = false,
    themeRes: Int = R.style.DialogTheme
) : Dialog(context, themeRes) {
    private lateinit var cancelButton: AppCompatButton
    private lateinit var okButton: AppCompatButton
    private lateinit var consentText: TextView
    private lateinit var agreeIcon: ImageView
    /**
     * Starts false for each new instance, so OK is refused until the icon is tapped. Nothing
     * resets it on dismiss, so showing the same instance again keeps the last choice.
     */
    private var agreed: Boolean = false
    private var context: Context? = null
    /**
     * Holds the whole consent sentence: a prefix, the agreement link, a connector and the privacy
     * link, appended in that order.
     */
    private var agreementText: SpannableStringBuilder? = null

    init {
        this.context = context;
        initViews()
    }

    /**
     * 初始化布局
     */
    private fun initViews() {
        setContentView(R.layout.dialog_privacy)
        // The !! turns a missing view id into a NullPointerException at construction, instead of a
        // later lateinit access error.
        consentText = findViewById<TextView>(R.id.con_privacy)!!
        okButton = findViewById<AppCompatButton>(R.id.ok_privacy)!!
        cancelButton = findViewById<AppCompatButton>(R.id.cancel_privacy)!!
        agreeIcon = findViewById<ImageView>(R.id.iv_select_privacy)!!
        val agreeText: TextView = findViewById<TextView>(R.id.con_agree_privacy)!!
        val ll: LinearLayout = findViewById<LinearLayout>(R.id.ll_privacy)!!
        ViewUtils.setRoundBackground(
            ll,
            Color.WHITE,
            ScreenUtils.dp2px(context, 6.0f).toFloat()
        )
        // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the links
        // would be drawn but would not respond.
        consentText.setMovementMethod(LinkMovementMethod.getInstance())
        setCanceledOnTouchOutside(false)
        // Together with the outside-touch setting, neither back presses nor outside taps close the
        // dialog. Only the cancel button, or OK after agreement, dismisses it.
        setCancelable(false)
        agreementText = SpannableStringBuilder()
        agreementText?.append("请阅读并同意")
        val userServcie = SpannableString("《软件许可及服务协议》")
        // The span covers the whole bracketed title, from 0 to its length.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        userServcie.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebNavigator.openUserAgreement(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the underline after the superclass has applied link styling. The link
                // colour comes from the separate ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 0, userServcie.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        userServcie.setSpan(
            ForegroundColorSpan(Color.parseColor("#4B8DFF")),
            0,
            userServcie.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementText?.append(userServcie)
        agreementText?.append("和")
        val privacyService = SpannableString("《隐私政策》")
        // Same pattern as the agreement link, but this one opens the privacy policy.
        privacyService.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebNavigator.openPrivacyPolicy(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(false);
            }
        }, 0, privacyService.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyService.setSpan(
            ForegroundColorSpan(Color.parseColor("#4B8DFF")),
            0,
            privacyService.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementText?.append(privacyService)
        consentText.setText(agreementText)
        agreeText.setText("我已阅读并同意以上内容")
        // The grey label marks OK as inactive until agreement. The button stays clickable, and its
        // handler decides what happens.
        okButton.setTextColor(Color.parseColor("#999999"))
        // Each tap flips agreed and swaps the icon, so two taps return to the unticked state. The
        // OK text colour is then set from the new value.
        agreeIcon.setOnClickListener {
            if (agreed) {
                agreed = false
                agreeIcon.setImageResource(R.mipmap.ic_privacy_noselected)
            } else {
                agreed = true
                agreeIcon.setImageResource(R.mipmap.ic_privacy_selected)
            }
            var bc = if (agreed) "#4B8DFF" else "#999999"
            okButton.setTextColor(Color.parseColor(bc))
        }
        cancelButton.setOnClickListener { dismiss() }
    }


    /**
     * Installs the OK listener and then shows the dialog; a second call replaces the earlier
     * listener. While agreed is false, OK shows a toast and the dialog stays open. Once it is
     * true, okListener runs and then the dialog is dismissed.
     */
    fun showWithOk(okListener: () -> Unit) {
        okButton.setOnClickListener {
            if (agreed) {
                okListener.invoke()
                dismiss()
            } else {
                Toast.makeText(context, "请勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show()
            }
        }
        show()
    }


}
