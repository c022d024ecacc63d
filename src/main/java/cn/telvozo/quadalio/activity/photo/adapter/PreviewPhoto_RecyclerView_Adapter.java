/*
 * Binds a RecyclerView of square thumbnails for picked images. A border view marks the single
 * index in selectedPosition, and an overlay covers each image not marked as chosen. Owners call
 * setPhotos to swap the list and setSelectedPosition to move the border; both rebind every item. A
 * click on a thumbnail reports its bound position through OnItemClickListener.
 */
package cn.telvozo.quadalio.activity.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.photo.SelectImageEntity;

import image.ImageLoader;
import image.ImageOptions;

import app.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhoto_RecyclerView_Adapter extends RecyclerView.Adapter<PreviewPhoto_RecyclerView_Adapter.ItemViewHolder> {
    public Context context;
    public List<SelectImageEntity> photoList;
    /**
     * Starts at 0, so the first thumbnail carries the border until setSelectedPosition is called.
     */
    public int selectedPosition;
    public OnItemClickListener listener;

    public PreviewPhoto_RecyclerView_Adapter(Context context, List<SelectImageEntity> photos) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount and binding never see null.
        if (photos != null)
            this.photoList = photos;
        else
            this.photoList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.previewphoto_recyclerview_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        photoList.get(position).getPath();
        // Both branches set visibility explicitly because recycled holders keep whatever state
        // their previous item left.
        if (selectedPosition == position) {
            holder.getBorderView().setVisibility(View.VISIBLE);
        } else {
            holder.getBorderView().setVisibility(View.GONE);
        }
        // Unchosen entries show the overlay, with its drawable reapplied on every bind; chosen
        // entries hide it.
        if (!photoList.get(position).isChoose()) {
            holder.getTopView().setVisibility(View.VISIBLE);
            holder.topView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_previewphoto_adapter_item));
        } else {
            holder.getTopView().setVisibility(View.GONE);
        }
        // Images are requested at 200 by 200 with no transformation, and the same placeholder is
        // shown on error.
        ImageOptions.Builder options = ImageOptions.Companion.withPlaceholder(R.mipmap.pictures_no);
        options.errorRes = R.mipmap.pictures_no;
        options.transformation = null;
        options.width = 200;
        options.height = 200;
        ImageLoader.INSTANCE.load(
                holder.getImage(),
                photoList.get(position).getPath(),
                options.build());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this holder was last bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setPhotos(List<SelectImageEntity> photos) {
        // A null list is ignored and the current list is kept.
        if (photos != null) {
            this.photoList = photos;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View topView;
        public View borderView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.simpleDraweeView);
            topView = itemView.findViewById(R.id.view_top);
            borderView = itemView.findViewById(R.id.view_biankuang);
            // The thumbnail side is 14.4% of the screen width; for example, 1080 px gives
            // (int)155.52 = 155 px. The cast requires the image's parent to be a FrameLayout. The
            // same LayoutParams object is given to the image, overlay and border, so all three
            // stay the same size.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = (int) (AppConstants.screenWidth * 0.144);
            layoutParams.height = layoutParams.width;
            image.setLayoutParams(layoutParams);
            topView.setLayoutParams(layoutParams);
            borderView.setLayoutParams(layoutParams);
        }

        public ImageView getImage() {
            return image;
        }

        public View getBorderView() {
            return borderView;
        }

        public View getTopView() {
            return topView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
