/*
 * Shows a modal prompt whose icon, title, description and confirm label are picked by dialogType.
 * It reports that same type back through clickListener when the confirm button is tapped. All view
 * setup happens once in initViews, called from init, so the content is fixed when the dialog is
 * constructed. description is read only for type 3. The cancel button just dismisses, and tapping
 * outside does not close the dialog.
 */
package cn.telvozo.quadalio.wedgit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.telvozo.quadalio.R

import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.ViewUtils

/**
 * dialogType selects one of four presets, 0 to 3. Any other value leaves the layout's own icon and
 * texts untouched, yet confirm still passes that value to clickListener.
 */
class MakeFriendDialog(
    context: Context,
    private val dialogType: Int,
    private val description: String = "",
    private val clickListener: (Int) -> Unit
) : Dialog(
    context,
    R.style.DialogTheme
) {

    /**
     * type 0 vip头像上传 1 vip消息
     */

    init {
        // initViews runs in init, after the Dialog constructor has applied R.style.DialogTheme, so
        // every view is ready as soon as the object exists.
        initViews()
    }

    /**
     * 初始化布局
     */
    private fun initViews() {
        setContentView(R.layout.dialog_makefriend)
        val ll: LinearLayout = findViewById(R.id.ll_dialog_makefriend)
        // White rounded background whose 10 dp radius goes through ScreenUtils.dp2px, so the
        // corner size follows screen density.
        ViewUtils.setRoundBackground(ll, Color.WHITE, ScreenUtils.dp2px(context, 10.0f).toFloat())
        val iconImageView: ImageView = findViewById(R.id.iv_dialog_makefriend)
        val title: TextView = findViewById(R.id.tip_dialog_makefriend)
        val detail: TextView = findViewById(R.id.des_dialog_makefriend)
        val bt_dialog_makefriend: TextView = findViewById(R.id.bt_dialog_makefriend)
        val cancle_dialog_makefriend: TextView = findViewById(R.id.cancle_dialog_makefriend)
        when (dialogType) {
            0 -> {
                iconImageView.setImageResource(R.mipmap.img1)
                title.setText(context.getString(R.string.vip_upload_img))
                detail.setText(context.getString(R.string.go_open_vip))
                bt_dialog_makefriend.setText(context.getString(R.string.go_open))
            }
            1 -> {
                iconImageView.setImageResource(R.mipmap.img2)
                title.setText(context.getString(R.string.vip_chat))
                detail.setText(context.getString(R.string.go_open_vip))
                bt_dialog_makefriend.setText(context.getString(R.string.go_open))
            }
            2 -> {
                iconImageView.setImageResource(R.mipmap.img3)
                title.setText(context.getString(R.string.dating_cover_sync))
                detail.setText(context.getString(R.string.synchronous_desc))
                bt_dialog_makefriend.setText(context.getString(R.string.synchronous))
            }
            3 -> {
                iconImageView.setImageResource(R.mipmap.img5)
                title.setText(context.getString(R.string.vip_sayhi))
                // Only this preset shows the caller's description. With the default empty string
                // the detail line is blank.
                detail.setText(description)
                bt_dialog_makefriend.setText(context.getString(R.string.go_open))
            }
        }
        // The listener runs before dismiss, so the caller acts while the dialog is still showing.
        // For type 2, for example, the caller receives 2.
        bt_dialog_makefriend.setOnClickListener {
            clickListener.invoke(dialogType)
            dismiss()
        }
        cancle_dialog_makefriend.setOnClickListener { dismiss() }
        // The back key still cancels, because setCancelable is left at its default.
        setCanceledOnTouchOutside(false)
    }


}
