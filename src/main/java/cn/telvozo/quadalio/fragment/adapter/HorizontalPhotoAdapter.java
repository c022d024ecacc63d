/*
 * The adapter binds each PhotoInfoEntity from a caller-owned list into a PhotoHolder and reports
 * taps by position through an optional listener. Binding takes one of two paths: a locked image
 * with the lock icon shown, or a Glide load with an optional blur and a video badge when the photo
 * has a video url.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrofen.base.entity.my.PhotoInfoEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * A row of dating-profile photos. The first photo always shows; the others follow their mask
 * status (1 hidden behind a lock, 2 blurred, 3 shown). Entries without a url are placeholders for
 * photos the viewer may not load, shown as locked.
 */
public class HorizontalPhotoAdapter extends RecyclerView.Adapter<HorizontalPhotoAdapter.PhotoHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Held by reference, not copied, so callers who change it must notify the adapter; a null list
     * shows no items.
     */
    private final List<PhotoInfoEntity> photos;
    private OnItemClickListener onItemClickListener;

    public HorizontalPhotoAdapter(Context context, List<PhotoInfoEntity> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_photo, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
        PhotoInfoEntity photo = photos.get(position);
        boolean placeholder = TextUtils.isEmpty(photo.getUrl());
        // Position 0 is forced to 3 whatever its maskStatus, so a first photo with status 1 still
        // loads in full; a status other than 1 or 2 also loads unblurred.
        int mask = position == 0 ? 3 : photo.getMaskStatus();
        if (placeholder || mask == 1) {
            // Clears any Glide request left from the holder's earlier binding, so a late load
            // cannot overwrite the lock image on a recycled view.
            Glide.with(context).clear(holder.photo);
            holder.photo.setImageResource(R.mipmap.icon_photo_locked_bg);
            holder.lock.setVisibility(View.VISIBLE);
            // Locked photos never show the video badge.
            holder.video.setVisibility(View.GONE);
        } else {
            // The locked background also serves as the placeholder while the image loads.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_photo_locked_bg);
            if (mask == 2) {
                // BlurTransformation(25, 3) blurs with radius 25 on an image sampled down by 3,
                // giving a strong blur on a smaller bitmap.
                options = options.transform(new BlurTransformation(25, 3));
            }
            Glide.with(context).load(photo.getUrl()).apply(options).into(holder.photo);
            holder.lock.setVisibility(View.GONE);
            // The badge depends only on video_url being empty, not on mask, so a blurred photo
            // with a video still shows it.
            holder.video.setVisibility(TextUtils.isEmpty(photo.getVideo_url()) ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound one can be stale after items
                // move; NO_POSITION means the holder is leaving the list, and the tap is dropped.
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items, so onBindViewHolder is never called on it.
        return photos == null ? 0 : photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView lock;
        final ImageView video;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo_horizontal);
            lock = itemView.findViewById(R.id.iv_lock_horizontal);
            video = itemView.findViewById(R.id.iv_video_horizontal);
        }
    }
}
