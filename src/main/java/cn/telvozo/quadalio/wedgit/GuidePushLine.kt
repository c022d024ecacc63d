/*
 * Shows a banner asking the user to turn on notifications, with a button that opens the
 * notification settings through ActionReporter. setNotiLocation picks the banner text and sets up
 * the close icon for one of two preference keys. Closing hides the view and stores, under that
 * key, a timestamp six days ahead. Until setNotiLocation is called with one of those keys, the
 * close icon has no click handler.
 */
package cn.telvozo.quadalio.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telvozo.quadalio.R
import com.cyrofen.base.util.ActionReporter
import prefs.PreferenceManager

class GuidePushLine @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val guideTextView: TextView
    private val openPushButton: TextView
    private val closeIcon: ImageView

    init {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_push_line, this, true)
        guideTextView = view.findViewById(R.id.tv_guide_text)
        openPushButton = view.findViewById(R.id.tv_open_push)
        closeIcon = view.findViewById(R.id.iv_guide_push_close)
        openPushButton.setOnClickListener { onClick(it) }
    }

    private fun onClick(v: View) {
        ActionReporter.openNotificationSettings(context)
    }

    private fun onClickHistory(v: View) {
        visibility = View.GONE
        // The stored value is the current time plus 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms,
        // which is six days ahead.
        PreferenceManager.getInstance().putLong(
            "notification_chathistory_close_ts",
            System.currentTimeMillis() + 6 * 24 * 60 * 60 * 1000L
        )
    }

    private fun onClickActivity(v: View) {
        visibility = View.GONE
        PreferenceManager.getInstance().putLong(
            "notification_chatactivity_close_ts",
            System.currentTimeMillis() + 6 * 24 * 60 * 60 * 1000L
        )
    }

    /**
     * Any location other than the two keys leaves the text and the close handler unchanged.
     */
    fun setNotiLocation(location: String) {
        if (location == "notification_chathistory_close_ts") {
            guideTextView.text = "打开推送，接收重要信息"
            closeIcon.setOnClickListener { onClickHistory(it) }
        } else if (location == "notification_chatactivity_close_ts") {
            guideTextView.text = "不要错过TA给您发的重要信息"
            closeIcon.setOnClickListener { onClickActivity(it) }
        }
    }
}
