/*
 * Shows album thumbnails that are either visible or covered by a lock layer, with an optional
 * single-choice selection mode. The constructor can preselect one item and reports it through
 * clickSelect at once. onBindViewHolder picks a local or remote source, decides the lock state and
 * draws the selection icon. Its click handler toggles the selection, explains why a locked item
 * cannot be opened, or passes an open item to clickSelect. updateAllVisibled changes the lock rule
 * and redraws every cell.
 */
package cn.telvozo.quadalio.activity.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyrofen.base.entity.my.PhotoInfoEntity
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog
import com.cyrofen.qfui.rlayout.RRelativeLayout
import com.wangjing.utilslibrary.StringUtils
import image.ImageLoader
import image.ImageOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class DatingalbumAdapter(
    private var isMyself: Boolean,
    private var allVisibled: Boolean,
    private val context: Context,
    private val list: List<PhotoInfoEntity>,
    private val canSelect: Boolean,
    selectIndex: Int,
    private val clickSelect: (data: PhotoInfoEntity, selectable: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds at most one position, since each add follows a clear; empty means nothing is selected.
     */
    private var selectedPositions = arrayListOf<Int>()

    /**
     * -1 means no preselection; any other value must be a valid index, or list[selectIndex]
     * throws, and clickSelect runs before any cell is bound.
     */
    init {
        if (selectIndex != -1) {
            selectedPositions.clear()
            selectedPositions.add(selectIndex)
            clickSelect(list[selectIndex], true)
        }
    }

    class MyHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoImage: ImageView = itemView.findViewById(R.id.iv_datingablum)
        var videoIcon: ImageView = itemView.findViewById(R.id.iv_isVideo_datingablum)
        var selectIcon: ImageView = itemView.findViewById(R.id.iv_isSelect_datingablum)
        var layer: RRelativeLayout = itemView.findViewById(R.id.layer_datingablum)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateAllVisibled(visibled: Boolean) {
        allVisibled = visibled
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val hold = holder as MyHold
            val data = list[position]
            var url: String
            val isVideo: Boolean
            // Type 0 takes its image from loaclUrl and its video flag from isLocalVideo; any other
            // type uses getUrl and a non-empty video_url.
            if (data.type != 0) {
                url = data.getUrl()
                isVideo = !StringUtils.isEmpty(data.video_url)
            } else {
                url = data.loaclUrl
                isVideo = data.isLocalVideo
            }
            // && binds tighter than ||, so isMyself always shows the item, and otherwise it needs
            // status 1 plus either allVisibled or position 0. E.g. with allVisibled false,
            // position 0 with status 1 is shown, while position 3 with status 1 and position 0
            // with status 0 are locked.
            if ((allVisibled || position == 0) && data.status == 1 || isMyself) {
                if (isVideo) {
                    hold.videoIcon.visibility = View.VISIBLE
                } else {
                    hold.videoIcon.visibility = View.GONE
                }
                ImageLoader.load(
                    hold.photoImage, url, ImageOptions
                        .builderWithPlaceholder(R.color.color_333333)
                        .setCircleCrop(true)
                        .error(R.color.color_333333).build()
                )
                hold.layer.visibility = View.GONE
            } else {
                Glide.with(context)
                    .load(url)
                    .placeholder(R.color.color_333333)
                    .error(R.color.color_333333)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(35,1)))
                    .into(hold.photoImage)
                hold.layer.visibility = View.VISIBLE
            }
            // The check icon follows selectedPositions, so the redraw after a tap moves it.
            if (canSelect) {
                hold.selectIcon.visibility = View.VISIBLE
                if (selectedPositions.contains(position)) {
                    hold.selectIcon.setImageResource(R.mipmap.ic_checkbox_select)
                } else {
                    hold.selectIcon.setImageResource(R.mipmap.picture_unselected)
                }
            } else {
                hold.selectIcon.visibility = View.GONE
            }
            hold.itemView.setOnClickListener {
                if (canSelect) {
                    // Tapping the selected item clears the selection; tapping another replaces it.
                    // E.g. tapping 2 while 0 is selected unchecks 0, checks 2, redraws, then calls
                    // clickSelect(list[2], true).
                    val select = if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position)
                        false
                    } else {
                        selectedPositions.clear()
                        selectedPositions.add(position)
                        true
                    }
                    notifyDataSetChanged()
                    clickSelect(data, select)
                } else {
                    // The lock state is read back from the layer set during bind. Status 1 opens a
                    // dialog offering membership, whose confirm button starts
                    // PayMakeFriendsActivity; any other status shows a toast saying items under
                    // review can't be viewed yet.
                    if (hold.layer.visibility == View.VISIBLE) {
                        if (data.status == 1) {
                            val custom2btnDialog = Custom2btnDialog(context)
                            with(custom2btnDialog) {
                                setContent(
                                    "开通会员，查看更多照片",
                                    "去开通", "取消"
                                )
                                confirmButton.setOnClickListener {
                                    dismiss()
                                    this@DatingalbumAdapter.context.startActivity(
                                        Intent(
                                            this@DatingalbumAdapter.context,
                                            PayMakeFriendsActivity::class.java
                                        )
                                    )
                                }
                                cancelButton.setOnClickListener {
                                    dismiss()
                                }
                                show()
                            }
                        } else {
                            Toast.makeText(context, "待审图片暂不能查看", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Open items outside selection mode are reported with selectable false.
                        clickSelect(data, false)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyHold(
            LayoutInflater.from(context).inflate(
                R.layout.item_datingablum,
                parent, false
            )
        )
    }

}
