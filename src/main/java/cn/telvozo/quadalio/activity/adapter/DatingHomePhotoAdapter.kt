/*
 * Shows a profile's photo and video attachments as thumbnails, followed by one trailing "more"
 * cell. The constructor normalises attachment types, and getItemCount adds the extra cell.
 * onBindViewHolder decides for each position whether the attachment is drawn openly or behind a
 * lock overlay. Taps on locked cells go to unlockListener, and taps on open cells start a
 * full-screen video or photo viewer. Each bound holder is kept by position in holders, so
 * updateMoreButton can restyle the "more" cell in place.
 */
package cn.telvozo.quadalio.activity.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telvozo.quadalio.R
import cn.telvozo.quadalio.activity.DatingPhotoActivity
import cn.telvozo.quadalio.activity.VideoFullScreenActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyrofen.base.entity.my.PhotoInfoEntity
import image.ImageLoader
import image.ImageOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.Serializable

class DatingHomePhotoAdapter(
    var mContext: Context,
    var attaches: List<PhotoInfoEntity>?,
    var isAllVisible: Boolean = false,
    var isMyself: Boolean,
    var unlockListener: () -> Unit
) : RecyclerView.Adapter<DatingHomePhotoAdapter.ViewHolder>() {

    /**
     * Maps an adapter position to the holder last bound there; it is filled only in
     * onBindViewHolder, so updateMoreButton finds nothing for a position not yet bound.
     */
    var holders: MutableMap<Int, ViewHolder> = mutableMapOf()

    /**
     * Rewrites type 0 to 1 on the entity objects themselves, so every other holder of these
     * objects sees the change; DatingalbumAdapter, for instance, treats type 0 as a local file and
     * any other type as remote.
     */
    init {
        val size = attaches?.size ?: 0
        for (index in 0 until size) {
            val photoInfoBean = attaches?.get(index)
            if (photoInfoBean?.type == 0) {
                photoInfoBean.let {
                    it.type = 1
                }
            }
        }
    }

    /**
     * A null or empty list gives no cells, not even the "more" cell; otherwise one cell is added,
     * e.g. 3 attachments give 4 cells with the "more" cell at position 3.
     */
    override fun getItemCount(): Int {
        val size = attaches?.size ?: 0
        if (size == 0) {
            return 0
        } else {
            return size + 1
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoImage: ImageView = itemView.findViewById(R.id.iv_datinghome_photo)
        var videoIcon: ImageView = itemView.findViewById(R.id.iv_video_datinghome_photo)
        var lockLayout: RelativeLayout = itemView.findViewById(R.id.rl_lock_datinghome_photo)
        var moreLayout: LinearLayout = itemView.findViewById(R.id.ll_more_datinghome_photo)
        var moreIcon: ImageView = itemView.findViewById(R.id.iv_more_datinghome_photo)
        var moreText: TextView = itemView.findViewById(R.id.tv_more_datinghome_photo)

    }


    /**
     * 更新按钮文本
     */
    fun updateMoreButton(pos: Int, text: String) {
        // Appends the read_more string to text; the arrow icon is used only when text equals the
        // release string exactly, any other text gets btn_back. Nothing happens when no holder is
        // stored for pos.
        holders[pos]?.moreText?.text = text + mContext.resources.getString(R.string.read_more)
        if (text == mContext.resources.getString(R.string.release)) {
            holders[pos]?.moreIcon?.setImageResource(R.mipmap.ad_arrow_white_rigtht)
        } else {
            holders[pos]?.moreIcon?.setImageResource(R.mipmap.btn_back)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holders[position] = holder
        // Every position but the last shows an attachment; the last only shows moreLayout.
        if (position != itemCount - 1) {
            val photo = attaches?.get(position)
            var url = photo?.big_url ?: ""
            // A cell counts as a video whenever video_url is non-empty, whatever its type.
            val isVideo = !TextUtils.isEmpty(photo?.video_url)
            if (isAllVisible) {
                holder.lockLayout.visibility = View.GONE
                ImageLoader.load(
                    holder.photoImage, url, ImageOptions
                        .builder()
                        .placeholder(R.color.color_c5c5c5)
                        .error(R.color.color_c5c5c5).build()
                )
                if (isVideo) {
                    holder.videoIcon.visibility = View.VISIBLE
                } else {
                    holder.videoIcon.visibility = View.GONE
                }

            } else {
                // With isAllVisible false only position 0 is open; e.g. position 2 is loaded
                // through Glide with rounded corners under the lock overlay and its video icon is
                // hidden.
                if (position != 0) {
                    holder.lockLayout.visibility = View.VISIBLE
                    holder.videoIcon.visibility = View.GONE
                    Glide.with(mContext)
                        .load(url)
                        .placeholder(R.color.color_333333)
                        .error(R.color.color_333333)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(45,1)))
                        .into(holder.photoImage)
                } else {
                    holder.lockLayout.visibility = View.GONE
                    ImageLoader.load(
                        holder.photoImage, url, ImageOptions
                            .builder()
                            .placeholder(R.color.color_c5c5c5)
                            .error(R.color.color_c5c5c5).build()
                    )
                    if (isVideo) {
                        holder.videoIcon.visibility = View.VISIBLE
                    } else {
                        holder.videoIcon.visibility = View.GONE
                    }
                }
            }
            holder.itemView.setOnClickListener {
                // Repeats the bind-time lock condition, so a tap on a cell that shows the overlay
                // calls unlockListener instead of opening a viewer.
                if (!isAllVisible && position != 0) {
                    //解锁
                    unlockListener()

                } else {
                    if (isVideo) {
                        val intent = Intent(mContext, VideoFullScreenActivity::class.java)
                        intent.putExtra("video_path", photo?.video_url)
                        intent.putExtra("cover_url", photo?.big_url)
                        intent.putExtra("", false)
                        intent.putExtra("", false)
                        mContext.startActivity(intent)
                    } else {
                        val intent = Intent(mContext, DatingPhotoActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("showMenu", true)
                        // The cast requires the list object to be Serializable at runtime,
                        // otherwise it throws.
                        intent.putExtra("data", attaches as Serializable?)
                        intent.putExtra("canDrag", false)
                        intent.putExtra("canSelect", false)
                        intent.putExtra("isAllVisible", isAllVisible)
                        intent.putExtra("isMySelf", isMyself)
                        mContext.startActivity(intent)
                    }
                }
            }
            // Hidden explicitly because a recycled holder may previously have served as the "more"
            // cell.
            holder.moreLayout.visibility = View.GONE
        } else {
            // Only visibility is set here; the text and icon of this cell come from
            // updateMoreButton.
            holder.moreLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_datinghome_photo, parent,
                false
            )
        )
    }
}
