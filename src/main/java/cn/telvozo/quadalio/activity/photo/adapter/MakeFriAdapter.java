/*
 * Binds a list of photo entries into RecyclerView tiles, each showing an image, an optional play
 * badge, and optional gray and lock overlays. onBindViewHolder reads each entry's mask status and
 * position to choose the overlays and whether to blur, sizes the tile, and then passes the URL to
 * loadImage. loadImage sends blurred images through Glide and all others through the shared
 * ImageLoader. Taps on a tile's image go to an optional OnItemClickListener with the bound
 * position, and the listener is checked for null on each click.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import textutil.StringFormatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cyrofen.base.entity.my.PhotoInfoEntity;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import image.ImageLoader;
import image.ImageOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

public class MakeFriAdapter extends RecyclerView.Adapter<MakeFriAdapter.PhotoViewHolder> {
    public Context context;
    public OnItemClickListener itemClickListener;
    /**
     * Held by reference, not copied, so if the caller changes this list it must call the adapter's
     * notify methods before getItemCount and binding see the change.
     */
    public List<PhotoInfoEntity> photos;

    /**
     * Looks up the four child views once per inflated item, so rebinding a recycled tile does not
     * search the view tree again.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView grayView;
        public ImageView lockView;
        public ImageView photoView;
        public ImageView playView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.lockView = (ImageView) itemView.findViewById(R.id.iv_lock);
            this.grayView = (ImageView) itemView.findViewById(R.id.iv_gray);
            this.photoView = (ImageView) itemView.findViewById(R.id.sdv_photo);
            this.playView = (ImageView) itemView.findViewById(R.id.imv_play);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's size attributes resolve against
        // the RecyclerView, which then attaches the view itself.
        return new PhotoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_mf_photo, parent, false));
    }

    public MakeFriAdapter(Context context, List<PhotoInfoEntity> photos) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    /**
     * Both branches use the same gray placeholder and failure icon, so a tile looks the same while
     * loading whether or not it ends up blurred.
     */
    public final void loadImage(String url, ImageView imageView, boolean needBlur) {
        if (needBlur) {
            // String concatenation turns a null url into the text "null" rather than passing null
            // to Glide.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load("" + url).placeholder(R.color.color_c3c3c3).error(R.mipmap.icon_pai_friend_failure).centerCrop();
            requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(26, 1))).into(imageView);
            return;
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        String url2 = StringFormatter.concat("", url);
        ImageOptions.Builder builder = ImageOptions.Companion.newBuilder();
        builder.errorResId = R.mipmap.icon_pai_friend_failure;
        builder.errorDrawable = null;
        builder.placeholderResId = R.color.color_c3c3c3;
        builder.placeholderDrawable = null;
        builder.fadeDuration = 300;
        imageLoader.load(imageView, url2, builder.build());
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        boolean needBlur = false;
        PhotoInfoEntity photoInfoEntity = this.photos.get(position);
        if (StringUtils.isEmpty(photoInfoEntity.getVideo_url())) {
            holder.playView.setVisibility(8);
        } else {
            holder.playView.setVisibility(0);
        }
        ((FrameLayout.LayoutParams) holder.photoView.getLayoutParams()).height = (int) ((ScreenUtils.getScreenWidth((Activity) this.context) - ScreenUtils.dp2px(this.context, 46.0f)) / 3 / 0.89f);
        ((FrameLayout.LayoutParams) holder.grayView.getLayoutParams()).height = (int) ((ScreenUtils.getScreenWidth((Activity) this.context) - ScreenUtils.dp2px(this.context, 46.0f)) / 3 / 0.89f);
        // The two lines above set the photo and gray overlay heights to a third of the screen
        // width less 46dp, divided by 0.89 so each tile is taller than it is wide. For example, on
        // a 1080px screen at density 3 this gives (1080 − 138) / 3 = 314, and 314 / 0.89 ≈ 352px.
        // Both casts require context to be an Activity and the views to sit in a FrameLayout.
        // Under mask status 1, every tile except position 0 is dimmed and locked.
        if (photoInfoEntity.getMaskStatus() == 1) {
            if (position == 0) {
                holder.grayView.setVisibility(8);
                holder.lockView.setVisibility(8);
            } else {
                holder.grayView.setVisibility(0);
                holder.lockView.setVisibility(0);
                // A locked tile hides the play badge even if the entry has a video URL.
                holder.playView.setVisibility(8);
            }
        } else if (photoInfoEntity.getMaskStatus() == 2) {
            // Mask status 2 uses no gray overlay; instead, every tile after position 0 shows the
            // lock and its image loads blurred.
            holder.grayView.setVisibility(8);
            if (position == 0) {
                holder.lockView.setVisibility(8);
            } else {
                holder.lockView.setVisibility(0);
                holder.playView.setVisibility(8);
                needBlur = true;
            }
        } else {
            // For any other status the image shows plainly, and the play badge keeps the
            // visibility set from the video URL.
            holder.grayView.setVisibility(8);
            holder.lockView.setVisibility(8);
        }
        loadImage(photoInfoEntity.getUrl(), holder.photoView, needBlur);
        // The listener captures the position this tile was bound with and reports that value on a
        // tap.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MakeFriAdapter.this.itemClickListener != null) {
                    MakeFriAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
